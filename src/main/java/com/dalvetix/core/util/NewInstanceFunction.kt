/*
 * Supplies a new AppSchedulers instance each time it is invoked.
 */
package com.dalvetix.core.util

internal object NewInstanceFunction: Function0<AppSchedulers> {
    override fun invoke():AppSchedulers = AppSchedulers()
}
