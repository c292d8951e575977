/*
 * Observer that forwards each source value to the NetworkBoundResource as a loading Resource.
 */
package app.data.resource

import androidx.lifecycle.Observer
import app.core.Resource

internal class LoadingObserver<T>(
    private val parent: NetworkBoundResource<*, *>
) : Observer<T> {

    override fun onChanged(newData: T) {
        parent.setResultValue(Resource.loading(newData))
    }
}
