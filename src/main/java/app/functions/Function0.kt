package app.functions

import O6.c_2

/** A function that takes 0 arguments. */
public fun interface Function0<out R> : c_2<R> {
    /**
     * Called with no arguments; as a fun interface, a lambda converts to it.
     */
    public operator fun invoke(): R
}
