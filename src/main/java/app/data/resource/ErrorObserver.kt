/*
 * Observer that republishes each value from its source as an error Resource carrying the failed
 * response's message, set on the owner of its FetchResultObserver.
 */
package app.data.resource

import androidx.lifecycle.Observer
import app.core.Resource

internal class ErrorObserver<T>(
    private val parent: FetchResultObserver,
    private val response: ApiResponse<*>
) : Observer<T> {

    override fun onChanged(newData: T) {
        parent.owner.setResultValue(Resource.error(Error(response.errorMessage), newData))
    }
}
