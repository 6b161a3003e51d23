package app.enums

import shared.SharedLambdas
import java.io.Serializable

/**
 * Read-only list over an array of enum entries.
 *
 * Keeps a reference to the array, so creating it does not copy the elements.
 */
internal class EnumEntryList<T : Enum<T>>(val entries: Array<T>) : AbstractList<T>(),
    Serializable {

    override val size: Int
        get() = entries.size

    override fun contains(element: T): Boolean {
        // Enum has identity equals, so we correctly use same instances, and doing a fast ordinal-based check.
        val ordinal = element.ordinal
        // The bounds check covers arrays shorter than the enum. The lookup assumes entries are
        // stored in ordinal order; any other order gives false negatives.
        return ordinal >= 0 && ordinal <= entries.size - 1 && entries[ordinal] == element
    }

    override fun get(index: Int): T {
        val length = entries.size
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException(SharedLambdas.format(index, length, "index: ", ", size: "))
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (ordinal >= 0 && ordinal <= entries.size - 1 && entries[ordinal] == element) ordinal else -1
    }

    /**
     * Entries stored in ordinal order hold each constant once, so the first and last index are the
     * same.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
