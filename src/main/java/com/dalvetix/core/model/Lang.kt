package com.dalvetix.core.model

/**
 * A content or display language offered by the config; selected marks the user's choice.
 */
data class Lang(var code: String? = null, var name: String? = null, var selected: Boolean = false)
