package reflection

/**
 * A classifier whose instances can be checked with [isInstance].
 * @param T the type of the object.
 */
public interface Checkable<out T : Any> : Classifier, Annotated {
    /**
     * Checks if the specified [value] is an instance of this classifier.
     */
    public fun isInstance(value: Any?): Boolean
}
