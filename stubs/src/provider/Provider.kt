// Stand-in for library internals that merged code no job reaches names.
package provider

interface Loader {
    fun load(): Any?
}

interface Supplier {
    fun get(): Any?
}
