// Stand-in for the review library's inlined task types that ReviewCallbacks' old review path names;
// the app's review runs through OnCompleteListener instead, so no job reaches them.
package playtasks

interface TaskListener {
    fun onReviewComplete(task: PendingTask)
}

class PendingTask {
    fun succeeded() = false
    fun result(): Any? = null
    fun failure(): Exception? = null
}

class TaskImpl {
    fun addListener(listener: Any) {}
}

class ResultSink<T> {
    val task = TaskImpl()
}

object TaskResults {
    fun completed(value: Any?) = TaskImpl()
}
