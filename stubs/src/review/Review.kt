// Stand-in for the review library's inlined types that ReviewCallbacks' old review path names;
// no job reaches them.
package review

import android.os.Handler
import android.os.ResultReceiver
import playtasks.ResultSink

class ReviewClient {
    val handler: Handler? = null
}

class ReviewTicket {
    fun isSkipped() = true
    fun confirmationIntent(): android.app.PendingIntent? = null
}

class ReviewResultReceiver(handler: Handler?, sink: ResultSink<Any>) : ResultReceiver(handler)
