/*
 * Ties each app permission to its Android manifest string and a PermissionType. The companion
 * filters every constant by a set of types and returns their manifest strings, which
 * PermissionManager uses to check that every BLOCKING permission is granted.
 */
package app.permission

import java.util.EnumSet

/**
 * Identifies a permission.
 */
enum class Permission {

    WRITE_EXTERNAL_STORAGE(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionType.NON_BLOCKING),

    READ_PHONE_STATE(android.Manifest.permission.READ_PHONE_STATE, PermissionType.BLOCKING),

    ACCESS_COARSE_LOCATION(android.Manifest.permission.ACCESS_COARSE_LOCATION, PermissionType.LOCATION);

    /**
     * The setters are internal, so only code in this module can reassign these values, and a
     * change affects that constant everywhere.
     */
    var permission: String
        internal set
    var type: PermissionType
        internal set

    constructor(permission: String, type: PermissionType) {
        this.permission = permission
        this.type = type
    }

    /**
     * Identifies the type of the permission to be used with [PermissionManager]
     */
    enum class PermissionType {
        /**
         * Permissions that [PermissionManager.hasBlockingPermissions] requires to be granted.
         * Note that more than one permission can be defined as blocking
         */
        BLOCKING,

        NON_BLOCKING,

        LOCATION;

    }

    companion object {

        /**
         * EnumSet.allOf iterates in declaration order, so the result keeps that order and lists
         * each permission at most once, even when a type is passed twice.
         */
        private fun filterByType(permissionTypes: Array<PermissionType>): List<Permission> {
            val allPermissions = ArrayList(EnumSet.allOf(Permission::class.java))
            val filteredList = ArrayList<Permission>()
            for (permission in allPermissions) {
                if (permissionTypes.contains(permission.type)) {
                    filteredList.add(permission)
                }
            }
            return filteredList
        }

        /**
         * For example, arrayOf(BLOCKING) returns only the READ_PHONE_STATE string, and a type
         * array that matches nothing returns an empty array.
         */
        fun getPermissions(permissionType: Array<PermissionType>): Array<String> {
            val filteredList: List<Permission> = filterByType(permissionType)
            var permissions: Array<String>? = null
            if (filteredList.isNullOrEmpty()) {
                return emptyArray()
            }

            permissions = filteredList.map { it.permission }.toTypedArray()
            return permissions

        }
    }
}
