// Stand-in for library internals that merged code no job reaches names.
package backhandling

interface BackDispatcher

interface HostActivity {
    fun addObserverForBackInvoker(dispatcher: BackDispatcher)
}
