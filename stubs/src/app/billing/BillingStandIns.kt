// Stand-in for library internals that merged code no job reaches names.
package app.billing


abstract class SampleQueue {
    abstract val samples: MutableList<Sample>
    abstract val cutoffTimeUs: Long
    abstract fun write(sample: Sample)

    class Sample(val timeUs: Long, val data: ByteArray)
}

object PayloadEncoder {
    fun encode(content: Any?, durationUs: Long) = ByteArray(0)
}
