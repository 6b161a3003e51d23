/*
 * Builds ProcessDetails records through their builder. They come either from given values or from
 * the running processes that share this application's user ID, and the one carrying the
 * application's own process name is marked as the default.
 */
package app.process

import android.app.ActivityManager
import android.content.Context

object ProcessUtils {
    /**
     * isDefaultProcess is always false here, unlike getSameUidProcesses, where it is true for the
     * application's own process name.
     */
    fun createProcessInfo(
        processName: String,
        pid: Int,
        importance: Int = 0,
    ): ProcessDetails {
        val builder = ProcessDetails.Builder()
        builder.processName = processName
        builder.pid = pid
        builder.importance = importance
        builder.isDefaultProcess = false
        return builder.build()
    }

    fun getSameUidProcesses(context: Context): ArrayList<ProcessDetails> {
        val applicationUid = context.applicationInfo.uid
        val applicationProcessName = context.applicationInfo.processName

        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val appRunningProcesses =
            activityManager?.runningAppProcesses ?: emptyList<ActivityManager.RunningAppProcessInfo>()
        return appRunningProcesses
            .filterNotNull()
            .filter { it.uid == applicationUid }
            .mapTo(ArrayList<ProcessDetails>()) {
                val builder = ProcessDetails.Builder()
                // A same-UID entry with a null process name stops the whole call with a
                // NullPointerException.
                builder.processName = it.processName ?: throw NullPointerException("Null processName")
                builder.pid = it.pid
                builder.importance = it.importance
                // For example, with process name com.example, entries com.example and
                // com.example:remote give true and false.
                builder.isDefaultProcess = it.processName == applicationProcessName
                builder.build()
            }
    }
}
