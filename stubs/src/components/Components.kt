// Stand-in for library internals that merged code no job reaches names.
package components

interface ComponentContainer {
    fun <T> get(type: Class<T>): T
    fun <T> setOf(key: Qualified<T>): Set<T>
    fun <T> getProvider(type: Class<T>): Any?
    fun getQualified(key: Qualified<*>): Any?
}

interface ComponentFactory {
    fun create(input: ComponentContainer): Any
}

class Qualified<T> {
    companion object {
        fun <T> unqualified(type: Class<T>) = Qualified<T>()
    }
}
