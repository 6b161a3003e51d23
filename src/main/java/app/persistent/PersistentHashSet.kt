/*
 * Implements an immutable set that keeps insertion order. For each element the map stores links to
 * its previous and next neighbour, while first and last mark the ends. Every change returns a new
 * set and leaves this one untouched.
 */
package app.persistent

import Q.e_2

import S.d_2

import U.b_2

/**
 * An immutable hash set that keeps insertion order, backed by [d_2].
 * Each element maps to its [Links]; [b_2.a] marks a missing neighbour.
 */
public class PersistentHashSet<E>(
    val first: Any?,
    val last: Any?,
    val map: d_2<E, Links>
) : AbstractSet<E>(), e_2<E> {

    public companion object {
        @JvmField
        val EMPTY: PersistentHashSet<Any?> = PersistentHashSet(b_2.a, b_2.a, d_2.A)
    }

    /**
     * Appending keeps order. With {a, b}, adding c rewrites b's links to (a, c), stores c with (b,
     * none) and makes c the new last. An element already present returns this unchanged.
     */
    override fun add(element: E): PersistentHashSet<E> {
        val origMap = map
        if (origMap.containsKey(element)) return this
        if (isEmpty()) {
            val newMap = origMap.c(element, Links())
            return PersistentHashSet(element, element, newMap)
        } else {
            val oldLast = last as E
            val oldLinks = origMap[oldLast]!!
            val newMap = origMap
                .c(oldLast, Links(oldLinks.prev, element))
                .c(element, Links(oldLast, b_2.a))
            return PersistentHashSet(first, element, newMap)
        }
    }

    override val size: Int
        get() = map.size

    override fun contains(element: E): Boolean = map.containsKey(element)

    override fun iterator(): Iterator<E> = PersistentHashSetIterator(first, map)

    /**
     * Removing b from {a, b, c} relinks a's next to c and c's prev to a. Removing a instead makes
     * its next, b, the new first. An absent element returns this.
     */
    override fun remove(element: E): PersistentHashSet<E> {
        var workMap = map
        val links = workMap[element] ?: return this
        val hash = element.hashCode()
        val oldRoot = workMap.y
        val newRoot = oldRoot.v(hash, 0, element)
        // When the root changes identity, the map is rebuilt with size one less, or becomes d_2.A
        // if no root remains.
        if (oldRoot !== newRoot) {
            workMap = if (newRoot == null) d_2.A else d_2(newRoot, workMap.size - 1)
        }
        val prev = links.prev
        val next = links.next
        if (prev !== b_2.a) {
            val prevLinks = workMap[prev]!!
            workMap = workMap.c(prev, Links(prevLinks.prev, next))
        }
        if (next !== b_2.a) {
            val nextLinks = workMap[next]!!
            workMap = workMap.c(next, Links(prev, nextLinks.next))
        }
        val newFirst = if (prev !== b_2.a) first else next
        val newLast = if (next !== b_2.a) last else prev
        return PersistentHashSet(newFirst, newLast, workMap)
    }
}
