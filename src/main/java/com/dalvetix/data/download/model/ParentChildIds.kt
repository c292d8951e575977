/*
 * Pairs a parent id with a child id; the empty constructor leaves both unassigned.
 */
package com.dalvetix.data.download.model

class ParentChildIds {

    lateinit var parentId: String
    lateinit var childId: String

    constructor()

    constructor(parentId: String, childId: String) : this() {
        this.parentId = parentId
        this.childId = childId
    }
}
