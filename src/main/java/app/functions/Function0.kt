package app.functions

/** A function that takes 0 arguments. */
public fun interface Function0<out R> : Function<R> {
    /**
     * Called with no arguments; as a fun interface, a lambda converts to it.
     */
    public operator fun invoke(): R
}
