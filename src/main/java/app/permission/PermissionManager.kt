package app.permission

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

/**
 * Only one listener is held. A new request replaces it, so an earlier caller with no result yet is
 * never called back.
 */
object PermissionManager {

    /**
     * Every request uses this code, and results with any other code are ignored.
     */
    private const val PERMISSION_REQUEST_CODE = 10001
    private var pendingListener: PermissionListener? = null


    fun requestPermissions(activity: Activity, permissions: Array<String>, permissionRequestListener: PermissionListener) {
        pendingListener = permissionRequestListener
        PermissionChecks.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE)
    }

    /**
     * Check if write external storage permission is granted
     *
     * @return [Boolean] indicating whether write external storage permission is granted or not
     */
    fun hasWriteStoragePermission(context : Context): Boolean {
        return PermissionChecks.hasPermission(context, Permission.WRITE_EXTERNAL_STORAGE.permission)
    }

    /**
     * Check if read phone state permission is granted
     *
     * @return [Boolean] indicating whether read phone state permission is granted or not
     */
    fun hasReadPhoneStatePermission(context: Context): Boolean {
        return PermissionChecks.hasPermission(context, Permission.READ_PHONE_STATE.permission)
    }

    /**
     * Requests permissions from a [Fragment] and keeps the listener for [onRequestPermissionsResult]
     *
     */
    fun requestPermissions(fragment: Fragment, permissions: Array<String>, permissionRequestListener: PermissionListener) {
        pendingListener = permissionRequestListener
        PermissionChecks.requestPermissions(fragment, permissions, PERMISSION_REQUEST_CODE)
    }

    /**
     * Handles the result of permissions requested from an [Activity]
     * Required to be called from [Activity]'s [Activity.onRequestPermissionsResult]
     *
     * @param activity current [Activity] where the permission was requested
     * @param requestCode request code from the from [Activity.onRequestPermissionsResult]
     * @param permissions permissions from the from [Activity.onRequestPermissionsResult]
     * @param grantResults grantResults from the from [Activity.onRequestPermissionsResult]
     */
    fun onRequestPermissionsResult(activity: Activity?, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // With no pending listener, the result is dropped. This also ignores a repeat delivery
        // after the first.
        if (pendingListener == null) return

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Android delivers empty grantResults for a cancelled request. allGranted treats that
            // as a denial.
            if (PermissionChecks.allGranted(*grantResults)) {
                pendingListener?.onPermissionGranted()
            } else if (activity == null || PermissionChecks.shouldShowRationale(activity, *permissions)) {
                pendingListener?.onPermissionDenied()
            } else {
                pendingListener?.onPermissionDeniedPermanently()
            }

            // Cleared only after the matching result, so a listener waits through results with
            // other codes.
            pendingListener = null
        }
    }

    /**
     * Handles the result of permissions requested from a [Fragment]
     * Required to be called from [Fragment]'s [Fragment.onRequestPermissionsResult]
     *
     * @param fragment current [Fragment] where the permission was requested
     * @param requestCode request code from the from [Fragment.onRequestPermissionsResult]
     * @param permissions permissions from the from [Fragment.onRequestPermissionsResult]
     * @param grantResults grantResults from the from [Fragment.onRequestPermissionsResult]
     */
    fun onRequestPermissionsResult(fragment: Fragment?, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (pendingListener == null) return

        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (PermissionChecks.allGranted(*grantResults)) {
                pendingListener?.onPermissionGranted()
            } else if (fragment == null || PermissionChecks.shouldShowRationale(fragment, *permissions)) {
                pendingListener?.onPermissionDenied()
            } else {
                pendingListener?.onPermissionDeniedPermanently()
            }

            // Cleared after dispatch so a second delivery of the same result is ignored.
            pendingListener = null
        }
    }


    /**
     * Check if all blocking permissions are granted
     *
     * @return [Boolean] indicating whether all blocking permissions are granted or not
     */
    fun hasBlockingPermissions(context: Context): Boolean {
        val permissions : Array<String> = Permission.getPermissions(arrayOf(Permission.PermissionType.BLOCKING));
        return PermissionChecks.hasAllPermissions(context, *permissions)
    }

}
