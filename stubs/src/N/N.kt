// Stand-in for library internals that merged code no job reaches names.
package N

class L_2<out T>

object w_2 {
    fun <T> c(initializer: () -> T) = L_2<T>()
}

class g1_2<T>(val supplier: () -> T)
