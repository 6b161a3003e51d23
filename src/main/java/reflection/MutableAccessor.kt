package reflection

/**
 * An [Accessor] that is also a [Property].
 */
public interface MutableAccessor<T, V> : Accessor<T, V>, Property<V>
