package app.functions

/** A function that takes 1 argument. */
public fun interface Function1<in P1, out R> : Function<R> {
    /**
     * P1 is contravariant, so a Function1<Any, R> fits where Function1<String, R> is expected.
     */
    public operator fun invoke(p1: P1): R
}
