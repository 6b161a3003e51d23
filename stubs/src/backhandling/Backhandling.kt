// Stand-in for library internals that merged code no job reaches names.
package backhandling

interface HostActivity {
    fun addObserverForBackInvoker(dispatcher: androidx.activity.OnBackPressedDispatcher)
}
