package reflection

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KClassifier

/**
 * A classifier whose instances can be checked with [isInstance].
 * @param T the type of the object.
 */
public interface Checkable<out T : Any> : KClassifier, KAnnotatedElement {
    /**
     * Checks if the specified [value] is an instance of this classifier.
     */
    public fun isInstance(value: Any?): Boolean
}
