// Stand-in for library internals that merged code no job reaches names.
package listeners

import media.Flags

interface Consumer {
    fun accept(value: Any?)
}

interface ListenerList {
    interface Event {
        fun invoke(listener: Any?)
    }

    interface FinishedEvent {
        fun onFinished(listener: Any?, flags: Flags)
    }
}
