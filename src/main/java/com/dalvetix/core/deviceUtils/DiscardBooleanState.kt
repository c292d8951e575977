/*
 * Function object that accepts a Boolean, discards it and returns Unit.
 */
package com.dalvetix.core.deviceUtils

internal object DiscardBooleanState: ((Boolean) -> Unit) {
    override fun invoke(value: Boolean) = Unit
}
