/*
 * On click, reads the email and password from the login dialog and, when both are present, runs a
 * LoginCoroutine for them in the activity view model's scope on the IO dispatcher.
 */
package app.raltavex.task

import android.view.View
import androidx.lifecycle.viewModelScope
import com.synetra.raltavex.ui.MainActivity
import com.synetra.raltavex.databinding.DialogLoginBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginClickListener(
    private val dialogLoginBinding: DialogLoginBinding,
    private val activity: MainActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val email = dialogLoginBinding.emailInput.editText?.text?.toString()
        val password = dialogLoginBinding.passwordInput.editText?.text?.toString()
        // A missing edit text or an empty field makes the tap do nothing, but whitespace-only text
        // still passes.
        if (!email.isNullOrEmpty() && !password.isNullOrEmpty()) {
            val viewModel = activity.viewModel
            viewModel.viewModelScope.launch(Dispatchers.IO) { LoginCoroutine(viewModel, email, password)() }
        }
    }
}
