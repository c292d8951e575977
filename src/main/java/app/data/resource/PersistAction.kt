/*
 * Action that stores a fetched body unless the response was 304, then on the main thread attaches
 * the database LiveData to the result so each stored value is published as success.
 */
package app.data.resource

import app.core.Resource

internal class PersistAction(private val parent: FetchResultObserver, private val response: ApiResponse<*>) : () -> Unit {

    override fun invoke() {
        if (response.code != 304) { // NOT MODIFIED
            // extractBody must return non-null here, or the assertion throws.
            parent.owner.saveCallResult(parent.owner.extractBody(response)!!)
        }
        // addSource on the result must run on the main thread, while the save above may run
        // elsewhere.
        parent.owner.appSchedulers
            .mainThread().execute {
                parent.owner.result.addSource(
                    parent.owner.loadFromDb()
                ) { newData -> parent.owner.setResultValue(Resource.success(newData)) }
            }
    }
}
