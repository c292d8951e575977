package com.dalvetix.core.model

/**
 * A content or display language offered by the config; selected marks the user's choice.
 */
data class Lang @JvmOverloads constructor(var code: String? = null, var name: String? = null, var selected: Boolean = false, var displayTitle: String? = null, var smallImage: String? = null)
