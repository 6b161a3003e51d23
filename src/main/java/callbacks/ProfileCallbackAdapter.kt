/*
 * Adapts an Adapty profile fetch to a plain callback and logs failures through AppLogger.
 */
package callbacks

import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import logging.AppLogger

/**
 * Hands the fetched profile to callback, or null when the fetch failed.
 */
class ProfileCallbackAdapter(
    private val kind: Int,
    private val callback: (AdaptyProfile?) -> Unit,
) : ResultCallback<AdaptyProfile> {
    override fun onResult(result: AdaptyResult<AdaptyProfile>) {
        when (result) {
            is AdaptyResult.Success -> callback(result.value)
            is AdaptyResult.Error -> {
                AppLogger.error(result.error, "getProfile error")
                // The callback runs once per result, with null on failure, so it must accept null.
                callback(null)
            }
        }
    }
}
