package app.util

import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import android.app.Activity as HostActivity

fun getStoragePermissions() =
    when {
        // Below API 30, write and read are both requested. Up to API 32, only read is requested.
        // From API 33, READ_MEDIA_AUDIO is used instead.
        Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> {
            arrayOf(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
            )
        }
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
            arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        else -> {
            arrayOf(android.Manifest.permission.READ_MEDIA_AUDIO)
        }
    }

fun HostActivity.hasStoragePermissions() =
    getStoragePermissions().all {
        // 0 is PERMISSION_GRANTED, and every permission in the set must be granted.
        ContextCompat.checkSelfPermission(this, it) == 0
    }

fun requestStoragePermissions(requestCode: Int, fragment: Fragment) {
    fragment.requestPermissions(getStoragePermissions(), requestCode)
}
