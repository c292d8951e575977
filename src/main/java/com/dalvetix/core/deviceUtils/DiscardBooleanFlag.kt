/*
 * No-op Boolean listener; invoking it has no effect at all.
 */
package com.dalvetix.core.deviceUtils

internal object DiscardBooleanFlag: ((Boolean) -> Unit) {
    override fun invoke(value: Boolean) { }
}
