/*
 * Task status strings, visible across the module; each constant's value is the same as its own
 * name.
 */
package com.synetra.raltavex.data.request

internal const val TASK_STATUS_QUEUED = "TASK_STATUS_QUEUED"
internal const val TASK_STATUS_PROCESSING = "TASK_STATUS_PROCESSING"
internal const val TASK_STATUS_FAILED = "TASK_STATUS_FAILED"
internal const val TASK_STATUS_SUCCEED = "TASK_STATUS_SUCCEED"
