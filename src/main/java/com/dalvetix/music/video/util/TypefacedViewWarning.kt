/*
 * A no-argument callable whose only effect is to log a fixed error message.
 */
package com.dalvetix.music.video.util

import app.log.Logger

object TypefacedViewWarning : () -> Unit {
    override fun invoke() {
        Logger.logErrorMessage("View should be instance of TypefacedView")
    }
}
