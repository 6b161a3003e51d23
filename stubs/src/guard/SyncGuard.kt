// Stand-in for a library type that ReviewCallbacks' library methods name; no job reaches it.
package guard

interface SyncGuard {
    interface CriticalSection {
        fun execute(): Any?
    }
}
