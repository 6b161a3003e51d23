// Stand-in for library internals that merged code no job reaches names.
package analytics

import loading.LoadData

interface AnalyticsObserver {
    fun onLoadFailed(data: LoadData)

    class Moment
}
