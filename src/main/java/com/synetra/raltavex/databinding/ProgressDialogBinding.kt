package com.synetra.raltavex.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * The views of progress_dialog that the progress dialog updates.
 */
class ProgressDialogBinding(
    val root: ConstraintLayout,
    val progressIndicator: CircularProgressIndicator,
    val progressMessage: TextView,
)
