package reflection

/**
 * A callable entity that is also a function.
 */
public interface Suspendable<out R> : Invocable<R>, Function<R> {
    /**
     * `true` if this function has the `suspend` modifier.
     */
    public override val isSuspend: Boolean
}
