package reflection

/**
 * A property that is read from receivers of types [D] and [E].
 */
public interface ExtensionProperty<D, E, out V> : Property<V>, (D, E) -> V {
    /**
     * This returns Unit, unlike Accessor.getter, which exposes a Getter object.
     */
    public fun getGetter()
}
