// Stand-in for library internals that merged code no job reaches names.
package P6

abstract class g_2<E> : AbstractSet<E>()
