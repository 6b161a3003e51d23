/*
 * Picks the storage permissions the running Android version needs, then checks or requests them
 * together as one set.
 */
package app.util

import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import android.app.Activity

fun getStoragePermissions() =
    when {
        // Below Android 11 both read and write external storage are needed.
        Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> {
            arrayOf(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
            )
        }
        // From Android 11 up to, but not including, 13, only read access is needed.
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
            arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        else -> {
            // From Android 13 on, only audio media reading is requested.
            arrayOf(android.Manifest.permission.READ_MEDIA_AUDIO)
        }
    }

fun Activity.hasStoragePermissions() =
    getStoragePermissions().all {
        // Every permission in the set must be granted.
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

fun requestStoragePermissions(requestCode: Int, fragment: Fragment) {
    // Results arrive in the fragment's onRequestPermissionsResult under the given request code.
    fragment.requestPermissions(getStoragePermissions(), requestCode)
}
