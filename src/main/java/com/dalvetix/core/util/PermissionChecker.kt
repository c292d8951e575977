package com.dalvetix.core.util

import android.content.Context
import android.content.pm.PackageManager

object PermissionChecker {

    fun hasPermission(context: Context, permission: String): Boolean {
        // The result is true only if the permission is granted to the calling process or to this
        // app.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }
}
