/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package com.dalvetix.core.deviceUtils

internal object DiscardBoolean: ((Boolean) -> Unit) {
    override fun invoke(value: Boolean) = Unit
}
