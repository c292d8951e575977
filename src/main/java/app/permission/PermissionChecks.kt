package app.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import androidx.core.content.PermissionChecker

object PermissionChecks {

    /**
     * An empty array returns false, so a cancelled request is never taken as granted.
     */
    fun allGranted(vararg grantResults: Int): Boolean {
        if (grantResults.isEmpty()) {
            return false
        }

        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        return true
    }

    /**
     * Check if request permission rationale should be shown
     *
     * @param activity where the permission request will be shown
     * @param permissions request to be checked for
     * @return [Boolean] indicating whether request permission rationale should be shown
     */
    fun shouldShowRationale(activity: Activity, vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true
            }
        }
        return false
    }

    /**
     * Check if request permission rationale should be shown
     *
     * @param permissions request to be checked for
     * @return [Boolean] indicating whether request permission rationale should be shown
     */
    fun shouldShowRationale(fragment: Fragment, vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                return true
            }
        }
        return false
    }


    /**
     * Check if all permissions are granted
     *
     * @param permissions to be checked for
     * @return [Boolean] indicating whether all permissions are granted or not
     */
    fun hasAllPermissions(context: Context, vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (!hasPermission(context, permission)) {
                return false
            }
        }
        return true
    }

    fun hasPermission(context: Context, permission: String): Boolean {
        // A RuntimeException from the check counts as not granted.
        return try {
            PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        } catch (ignored: RuntimeException) {
            false
        }

    }

    /**
     * Requesting through the fragment sends the result to the fragment's own
     * onRequestPermissionsResult.
     */
    fun requestPermissions(fragment: Fragment, permissions: Array<String>, requestCode: Int) {
        fragment.requestPermissions(permissions, requestCode)
    }

    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
