package com.dalvetix.core.model

/**
 * A content or display language offered by the config; selected marks the user's choice.
 */
data class Lang @JvmOverloads constructor(var code: String? = null, var displayTitle: String? = null, var selected: Boolean = false, var smallImage: String? = null)
