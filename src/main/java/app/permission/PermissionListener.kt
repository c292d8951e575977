package app.permission

/**
 * For each handled result with the right request code, exactly one of these callbacks fires.
 */
interface PermissionListener {

    /**
     * Called when permission is granted
     */
    abstract fun onPermissionGranted()

    /**
     * Called when permission is denied
     */
    abstract fun onPermissionDenied()

    /**
     * Called when permission is denied permanently by clicking Don't ask again option in request dialog
     */
    abstract fun onPermissionDeniedPermanently()
}
