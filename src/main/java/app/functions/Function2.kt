package app.functions

/** A function that takes 2 arguments. */
public fun interface Function2<in P1, in P2, out R> : Function<R> {
    /**
     * The operator modifier lets callers write f(a, b) instead of f.invoke(a, b).
     */
    public operator fun invoke(p1: P1, p2: P2): R
}
