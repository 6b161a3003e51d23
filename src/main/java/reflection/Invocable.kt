package reflection

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KType
import kotlin.reflect.KVisibility

/**
 * Represents a callable entity, such as a function or a property.
 */
public interface Invocable<out R> : KAnnotatedElement {
    /**
     * Calls this callable with the specified arguments and returns the result.
     */
    public fun call(vararg args: Any?): R

    /**
     * Calls this callable with arguments associated with its parameters and returns the result.
     */
    public fun callBy(args: Map<Any, Any?>): R

    /**
     * A list of parameters of this callable object.
     */
    public val parameters: List<Any>

    /**
     * The return value type of this callable object.
     */
    public val returnType: KType

    /**
     * The list of generic type parameters declared on this callable object.
     */
    public val typeParameters: List<Any>

    /**
     * Modifier flags follow. visibility is nullable, so callers need a case for no value.
     */
    public val visibility: KVisibility?
    public val isAbstract: Boolean
    public val isFinal: Boolean
    public val isOpen: Boolean
    /**
     * Suspendable redeclares this flag to mean the function carries the suspend modifier.
     */
    public val isSuspend: Boolean
}
