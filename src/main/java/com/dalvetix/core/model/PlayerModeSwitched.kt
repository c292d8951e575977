/*
 * Value object of two flags defaulting to false; private playing still counts toward equals and
 * hashCode.
 */
package com.dalvetix.core.model

data class PlayerModeSwitched(val implicitSwitched: Boolean = false, private val playing: Boolean = false)
