// Stand-in for library internals that merged code no job reaches names.
package tasks

interface Callback {
    fun onComplete(result: Result): Any?
}

interface Result {
    fun succeeded(): Boolean
    fun value(): Any?
    fun error(): Exception?
}

interface ResultSink {
    fun setValue(value: Any?)
    fun setError(error: Exception?)
}

interface Disposable {
    fun dispose()
}
