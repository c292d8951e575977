package com.dalvetix.core.permissions

import app.permission.PermissionListener

/** A permission request's outcome under the names the screens implement. */
interface OnPermissionRequestListener : PermissionListener {
    fun onGranted()
    fun onDenied()
    fun onNeverAskAgain()

    override fun onPermissionGranted() = onGranted()
    override fun onPermissionDenied() = onDenied()
    override fun onPermissionDeniedPermanently() = onNeverAskAgain()
}
