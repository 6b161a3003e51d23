package app.functions

/** A function that takes 4 arguments. */
public fun interface Function4<in P1, in P2, in P3, in P4, out R> : Function<R> {
    /**
     * Unlike Function5 and up, this declares invoke, so lambdas convert to it.
     */
    public operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
