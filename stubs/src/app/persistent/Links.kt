// Stand-in for library internals that merged code no job reaches names.
package app.persistent

class Links(val prev: Any? = null, val next: Any? = null)

class PersistentHashSetIterator<E>(val first: Any?, val map: Any) : Iterator<E> {
    override fun hasNext() = false
    override fun next(): E = throw NoSuchElementException()
}
