/*
 * Inflates dialog_login with no parent and looks up its two input layouts and the login button at
 * construction; a missing id fails then.
 */
package com.synetra.raltavex.databinding

import android.view.LayoutInflater
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.synetra.raltavex.R

/**
 * The views of dialog_login.
 */
class DialogLoginBinding private constructor(val root: View) {
    val emailInput: TextInputLayout = root.findViewById(R.id.email_input)
    val passwordInput: TextInputLayout = root.findViewById(R.id.password_input)
    val loginButton: View = root.findViewById(R.id.login_button)

    companion object {
        fun inflate(inflater: LayoutInflater) = DialogLoginBinding(inflater.inflate(R.layout.dialog_login, null, false))
    }
}
