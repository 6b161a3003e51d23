package app.process

import android.app.ActivityManager
import android.content.Context
import e6.t_2

object ProcessUtils {
    /**
     * d is always false here, unlike getSameUidProcesses, where it is true for the application's
     * own process name.
     */
    fun createProcessInfo(
        processName: String,
        pid: Int,
        importance: Int = 0,
    ): t_2 {
        val builder = t_2.a_2()
        builder.a = processName
        builder.b = pid
        builder.c = importance
        builder.d = false
        return builder.a()
    }

    fun getSameUidProcesses(context: Context): ArrayList<t_2> {
        val applicationUid = context.applicationInfo.uid
        val applicationProcessName = context.applicationInfo.processName

        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null list yields an empty result, not an error.
        val appRunningProcesses =
            activityManager?.runningAppProcesses ?: emptyList<ActivityManager.RunningAppProcessInfo>()
        return appRunningProcesses
            .filterNotNull()
            .filter { it.uid == applicationUid }
            .mapTo(ArrayList<t_2>()) {
                val builder = t_2.a_2()
                // A process without a name throws instead of being skipped.
                builder.a = it.processName ?: throw NullPointerException("Null processName")
                builder.b = it.pid
                builder.c = it.importance
                builder.d = it.processName == applicationProcessName
                builder.a()
            }
    }
}
