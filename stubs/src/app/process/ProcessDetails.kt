// Stand-in for library internals that merged code no job reaches names: a process's details and
// their builder.
package app.process

class ProcessDetails {
    class Builder {
        @JvmField var processName: String? = null
        @JvmField var pid = 0
        @JvmField var importance = 0
        @JvmField var isDefaultProcess = false

        fun build() = ProcessDetails()
    }
}
