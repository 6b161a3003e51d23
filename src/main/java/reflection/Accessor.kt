package reflection

/**
 * A property that is read from a receiver of type [T].
 */
public interface Accessor<T, out V> : Property<V>, (T) -> V {

    /**
     * As an operator, get permits accessor[receiver]; the (T) -> V supertype permits
     * accessor(receiver).
     */
    public operator fun get(receiver: T): V

    public fun getDelegate(receiver: T): Any?

    public val getter: Getter<T, V>

    /**
     * The getter of such a property.
     */
    public interface Getter<T, out V> : Property.Suspend<V>, (T) -> V
}
