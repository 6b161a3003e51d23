/*
 * Wraps one Android Context so it can be passed on as a single value.
 */
package app.storage

import android.content.Context

class ContextHolder(val context: Context)
