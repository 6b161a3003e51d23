// Stand-in for library internals that merged code no job reaches names.
package tracking

interface Tracker {
    interface Listener {
        fun run(): Any?
    }
}
