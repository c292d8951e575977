/*
 * Decides, from the first database value, whether to fetch: detaching the source at once keeps the
 * decision from repeating on later emissions, then either starts a network fetch or reattaches the
 * source with SuccessObserver so each value is published as success.
 */
package app.data.resource

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

internal class SourceObserver<T>(
    val parent: NetworkBoundResource<*, *>,
    private val dbSource: LiveData<T>
) : Observer<T> {

    override fun onChanged(newData: T) {
        // Without this removal, each database update would rerun shouldFetch and could start
        // another fetch.
        parent.result.removeSource(dbSource)
        if (parent.shouldFetch(newData)) {
            parent.startNetworkFetch(dbSource)
        } else {
            parent.result.addSource(
                dbSource, SuccessObserver(this)
            )
        }
    }
}
