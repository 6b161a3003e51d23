/*
 * Each call inflates a fresh login layout, attaches LoginClickListener to its button, replaces
 * activity.loadingDialog with a new dialog built around that view, then shows it.
 */
package com.synetra.raltavex.ui

import com.synetra.raltavex.databinding.DialogLoginBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.raltavex.task.LoginClickListener

class PromptDialogFactory(private val activity: MainActivity) : () -> Unit {

    override operator fun invoke() {
        DialogLoginBinding.inflate(activity.layoutInflater).apply {
            loginButton.setOnClickListener(LoginClickListener(this, activity))
            activity.loadingDialog = MaterialAlertDialogBuilder(activity).setView(root).create()
        }
        activity.loadingDialog?.show()
    }
}
