package reflection

/**
 * A callable property.
 */
public interface Property<out V> : Invocable<V> {
    /**
     * `true` if this property is lateinit.
     */
    public val isLateinit: Boolean

    /**
     * `true` if this property is const.
     */
    public val isConst: Boolean

    /**
     * A function-like accessor of a property.
     */
    public interface Suspend<out V> : Suspendable<V>
}
