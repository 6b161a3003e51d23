// Stand-in for library internals that merged code no job reaches names.
package core

interface AppInstance {
    fun persistenceKey(): String
}
