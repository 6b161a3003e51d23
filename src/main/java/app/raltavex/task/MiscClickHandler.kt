/*
 * One listener class serves four unrelated actions chosen by kind, and target is cast to whatever
 * type that branch needs. Kind 0 sets a 3:4 video size on MainFragment, kind 1 hands a c_2 target
 * to a, kind 2 cancels and closes the paywall, and any other kind opens the terms link from the
 * side menu. If kind and target don't match, the click throws ClassCastException.
 */
package app.raltavex.task

import android.app.Activity
import android.view.View
import com.synetra.raltavex.R
import com.synetra.raltavex.data.request.VideoSize
import com.synetra.raltavex.ui.MainFragment
import com.synetra.payments.ui.PaywallActivity
import com.synetra.sidemenu.SideMenuFragment
import app.links.LinkNavigator

class MiscClickHandler(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind){
            0 -> {
                val fragment = target as MainFragment
                fragment.updateSizeSelection(VideoSize.Ratio3x4)
            }

            1 -> {
                androidx.media3.ui.c_2.a(target as androidx.media3.ui.c_2)
            }
            2 -> {
                val paywallActivity = target as PaywallActivity
                paywallActivity.run {
                    // resultIntent is returned with the cancelled result.
                    setResult(Activity.RESULT_CANCELED, resultIntent)
                    finish()
                }
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here, and the menu closes after the link is
                // opened.
                val fragment = target as SideMenuFragment
                LinkNavigator.openLink(fragment.requireContext(), fragment.getString(R.string.terms_link))
                fragment.closeMenu.invoke()
            }
        }
    }
}
