package app.lazy

import N.L_2
import N.w_2

public object LazyNullHolder {
    @JvmField
    public val NULL_LAZY: L_2<Nothing?> = w_2.c { null }
}
