/*
 * Pairs a stored item's content Uri with its string path.
 */
package app.media

import android.net.Uri

data class StorageResult(
    val uri: Uri,
    val path: String
)
