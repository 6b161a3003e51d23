// Stand-in for a library type that ReviewCallbacks' library methods name; no job reaches it.
package upload

import transport.ContextKey

class Uploader {
    val store = Store()

    class Store {
        fun load(key: ContextKey): Any? = null
    }
}
