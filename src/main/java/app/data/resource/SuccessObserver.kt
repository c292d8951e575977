/*
 * Observer that publishes each database value as a success Resource on the NetworkBoundResource
 * reached through its SourceObserver.
 */
package app.data.resource

import androidx.lifecycle.Observer
import app.core.Resource

internal class SuccessObserver<T>(
    private val parent: SourceObserver<T>
) : Observer<T> {

    override fun onChanged(newData: T) {
        parent.parent.setResultValue(Resource.success(newData))
    }
}
