// Stand-in for library internals that merged code no job reaches names.
package Q

interface e_2<E> {
    fun add(element: E): e_2<E>
    fun remove(element: E): e_2<E>
}
