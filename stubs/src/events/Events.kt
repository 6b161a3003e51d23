// Stand-in for library event types that ReviewCallbacks' library methods name; no job reaches them.
package events

class Event

interface EventSource {
    interface Listener {
        fun onEvent(event: Event)
    }
}
