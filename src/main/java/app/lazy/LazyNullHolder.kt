/*
 * Shares one Lazy whose value is always null, instead of creating new ones.
 */
package app.lazy

public object LazyNullHolder {
    @JvmField
    public val NULL_LAZY: Lazy<Nothing?> = lazy { null }
}
