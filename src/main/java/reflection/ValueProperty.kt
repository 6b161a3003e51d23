package reflection

/**
 * A property that is read without a receiver.
 */
public interface ValueProperty<out V> : Property<V>, () -> V {
    /**
     * Returns the value of the property.
     */
    public fun get(): V
}
