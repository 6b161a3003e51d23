package app.autofill

class ValueHolder {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueHolder) return false
        // Instances carry no state, so any two of them are equal.
        return true
    }

    /**
     * Throws on every call, so instances cannot serve as hash keys.
     */
    override fun hashCode(): Int {
        throw NullPointerException()
    }

}
