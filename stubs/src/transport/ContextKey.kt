// Stand-in for a library type that ReviewCallbacks' library methods name; no job reaches it.
package transport

class ContextKey
