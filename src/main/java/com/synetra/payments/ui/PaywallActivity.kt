/*
 * Shows a purchase screen for an Adapty placement, either as the library's rendered paywall view
 * or as a custom layout filled from the paywall's remote config. onCreate requests the paywall and
 * picks a flow. The native flow passes through ViewConfigurationCallback and
 * PaywallCreationCallback. The custom flow fills the header, quote and skip button, then lets
 * PaywallProductsCallback store the chosen product on the CTA button's tag. Purchase and restore
 * run behind the shared progressDialog, and their callbacks finish with RESULT_OK and resultIntent
 * once the profile has an active subscription.
 */
package com.synetra.payments.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.raltavex.task.MiscClickHandler
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProductDiscountPhase
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchasedInfo
import com.adapty.models.AdaptyViewConfiguration
import com.adapty.ui.AdaptyPaywallView
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.synetra.payments.R
import prefs.PreferencesHolder
import core.PurchaseChecks
import databinding.ActivityPaywallBinding
import logging.AppLogger
import utils.showToast

class PaywallActivity : AppCompatActivity() {
    lateinit var binding: ActivityPaywallBinding
    /**
     * Kept as a field because PurchaseCallback and PurchaseRestoreCallback dismiss it and reset it
     * to null; each button press creates a fresh dialog.
     */
    var progressDialog: ProgressDialog? = null

    /**
     * Collects the can_skip_paywall extra from whichever paywall flow ran; it reaches the caller
     * only through setResult after a successful purchase or restore.
     */
    val resultIntent = Intent()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPaywallBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.closeButton.setOnClickListener(MiscClickHandler(2, this))

        binding.restoreButton.setOnClickListener {
            // The dialog is not cancelable, so it stays up until PurchaseRestoreCallback dismisses
            // it; a failed restore is passed on as a null profile.
            progressDialog = ProgressDialog(this)
            progressDialog?.show()
            progressDialog?.setContentView(R.layout.progress_dialog)
            progressDialog?.setCancelable(false)

            Adapty.restorePurchases { result ->
                PurchaseRestoreCallback(this)((result as? AdaptyResult.Success)?.value)
            }
        }

        // Each of these four buttons opens a fixed web page through openUrl.
        binding.helpButton.setOnClickListener {
            openUrl(this, "https://vendor.example/contact.html")
        }

        binding.termsButton.setOnClickListener {
            openUrl(this, "https://vendor.example/terms-apple-en.html")
        }

        binding.optionButton.setOnClickListener {
            openUrl(this, "https://vendor.example/privacy.html")
        }

        binding.actionButton.setOnClickListener {
            openUrl(this, "https://vendor.example/faq.html")
        }

        binding.ctaButton.setOnClickListener {
            // The tag is set by PaywallProductsCallback and stays null while products are loading,
            // after a failed request, or when no product has the id "yearly"; a tap then opens the
            // store listing instead of starting a purchase.
            val paywallProduct = binding.ctaButton.tag as? AdaptyPaywallProduct

            if (paywallProduct == null) {
                openUrl(this, "https://play.google.com/store/apps/details?id=com.example.app")
            } else {
                progressDialog = ProgressDialog(this)
                progressDialog?.show()
                progressDialog?.setContentView(R.layout.progress_dialog)
                progressDialog?.setCancelable(false)

                // A failed purchase reaches PurchaseCallback as null, which only dismisses the
                // dialog and leaves the screen open.
                Adapty.makePurchase(this, paywallProduct) { result ->
                    PurchaseCallback(this)((result as? AdaptyResult.Success)?.value)
                }
            }
        }

        val paywallId = intent.extras?.getString("com.synetra.payments.paywall_id")
        // Without a paywall_id extra the placement "main-android" is used, and the paywall locale
        // is always "en".
        val placementId = paywallId ?: "main-android"

        AppLogger.debug("getPaywall: paywallId=$placementId")
        Adapty.getPaywall(placementId, "en") { result ->
            val paywall = (result as? AdaptyResult.Success)?.value
            // A failed fetch shows the error view. Otherwise a view configuration takes precedence
            // over a remote config, and a paywall with neither also ends on the error view.
            when (paywall) {
                null -> {
                    binding.errorView.visibility = View.VISIBLE
                    binding.progressView.visibility = View.GONE
                }

                else -> {
                    if (paywall.hasViewConfiguration()) {
                        // hasViewConfiguration. Use the native paywalls flow
                        binding.progressView.visibility = View.GONE

                        AdaptyUI.getViewConfiguration(paywall, callback = ViewConfigurationCallback(this))
                    } else if (paywall.remoteConfig != null) {
                        // use the custom paywall flow
                        binding.progressView.visibility = View.GONE

                        Adapty.logShowPaywall(paywall)

                        // These remote config values must be strings or absent, since any other
                        // type makes the cast throw; skipping is allowed only for non-blank skip
                        // text, so "" or "  " both give false.
                        val headerText = paywall.remoteConfig?.dataMap?.get("headerText") as String?
                        val headerQuote = paywall.remoteConfig?.dataMap?.get("headerQuote") as String?
                        val skipButton = paywall.remoteConfig?.dataMap?.get("skipButtonText") as String?

                        resultIntent.putExtra(
                            "com.synetra.payments.can_skip_paywall",
                            skipButton.isNullOrBlank().not()
                        )

                        binding.headerText.text = headerText
                        // A non-blank quote is wrapped in double quotes, so Hello becomes "Hello";
                        // a null or blank value is shown unchanged.
                        binding.quoteText.text = if (headerQuote.isNullOrBlank().not()) {
                            "\"" + headerQuote + "\""
                        } else {
                            headerQuote
                        }
                        binding.closeButton.text = skipButton
                        // INVISIBLE rather than GONE keeps the button's space in the layout when
                        // there is no skip text.
                        binding.closeButton.visibility = if (skipButton.isNullOrBlank().not()) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }

                        // Products arrive asynchronously, and until they do the CTA tag is null,
                        // so a tap opens the store listing.
                        val productsCallback = PaywallProductsCallback(this, paywall)
                        AppLogger.debug("getPaywallProducts: " + paywall.placementId)
                        Adapty.getPaywallProducts(paywall) { productsResult ->
                            productsCallback((productsResult as? AdaptyResult.Success)?.value)
                        }
                    } else {
                        // no paywall configuration
                        binding.progressView.visibility = View.GONE
                        binding.errorView.visibility = View.VISIBLE
                    }
                }
            }
        }

        AppLogger.debug("getPurchaseInfo")
        // Runs alongside the paywall request, and its result does not affect what the screen
        // shows.
        Adapty.getProfile { result ->
            ProfileIdSaver((result as? AdaptyResult.Success)?.value)
        }
    }

    /**
     * Any failure to start the viewer, such as no app handling the intent, shows a toast instead
     * of propagating.
     */
    fun openUrl(context: Context, url: String) {
        try {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(i)
        } catch (ignored: Exception) {
            showToast(R.string.could_not_open_url)
        }
    }

    /**
     * Picks the remote config key for the CTA text. No subscription period gives ctaTextPurchase,
     * a subscription without a free trial gives ctaTextSubscription, and one with a free trial
     * gives ctaTextTrial. A missing key leaves the button text null. The label uses the trial
     * string whenever a free trial phase exists, otherwise the annual string.
     */
    fun applyPaywallProduct(
        paywall: AdaptyPaywall,
        paywallProduct: AdaptyPaywallProduct
    ) {
        val subscription = paywallProduct.subscriptionDetails
        val subscriptionPeriod = subscription?.localizedSubscriptionPeriod

        val textKey = if (subscriptionPeriod == null) {
            "ctaTextPurchase"
        } else {
            if (getTrialPeriod(paywallProduct) == null)
                "ctaTextSubscription" else "ctaTextTrial"
        }

        binding.ctaButton.text = paywall.remoteConfig?.dataMap?.get(textKey) as String?
        binding.ctaLabel.setText(
            if (getTrialPeriod(paywallProduct) == null) {
                R.string.paywall_annual_label
            } else {
                R.string.paywall_trial_label
            }
        )
    }

    /**
     * First step of the native flow: a loaded configuration is turned into a view via
     * PaywallCreationCallback, while a failure shows the error view, the progress view having been
     * hidden already in onCreate.
     */
    class ViewConfigurationCallback(private val activity: PaywallActivity) : ResultCallback<AdaptyViewConfiguration> {
        override fun onResult(result: AdaptyResult<AdaptyViewConfiguration>) {
            when (result) {
                is AdaptyResult.Success -> {
                    val viewConfiguration = result.value

                    AdaptyUI.createPaywallView(
                        activity,
                        viewConfiguration,
                        PaywallCreationCallback(activity)
                    )
                }

                else -> {
                    activity.binding.errorView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Adds the generated paywall view to the activity's content frame on top of the bound layout,
     * and records whether that view allows closing as the skip flag.
     */
    class PaywallCreationCallback(private val activity: PaywallActivity) : ResultCallback<AdaptyPaywallView> {
        override fun onResult(result: AdaptyResult<AdaptyPaywallView>) {
            when (result) {
                is AdaptyResult.Success -> {
                    activity.resultIntent.putExtra(
                        "com.synetra.payments.can_skip_paywall",
                        result.value.canClosePaywall()
                    )

                    val existingView = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
                    existingView.addView(result.value)
                }

                else -> {
                    activity.binding.errorView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Called with null when the products request fails, which leaves the CTA untouched. Otherwise
     * it looks for vendorProductId "yearly": if several match the last wins, and if none match the
     * tag is reset to null and the CTA keeps its current text.
     */
    class PaywallProductsCallback(
        private val activity: PaywallActivity,
        private val paywall: AdaptyPaywall
    ) : (List<AdaptyPaywallProduct>?) -> Unit {
        override fun invoke(products: List<AdaptyPaywallProduct>?) {
            if (products == null) {
                return
            }

            var selectedProduct: AdaptyPaywallProduct? = null

            products.forEach { product ->
                if (product.vendorProductId == "yearly") {
                    selectedProduct = product
                }
            }

            activity.binding.ctaButton.tag = selectedProduct
            selectedProduct?.let { activity.applyPaywallProduct(paywall, it) }
        }
    }

    class PurchaseCallback(private val activity: PaywallActivity) : (AdaptyPurchasedInfo?) -> Unit {
        override fun invoke(purchasedInfo: AdaptyPurchasedInfo?) {
            // The dialog is dismissed before checking, so it goes away on both outcomes. A failed
            // purchase arrives as null. The activity finishes only when the resulting profile has an
            // active subscription, and otherwise stays open.
            activity.progressDialog?.dismiss()
            activity.progressDialog = null

            if (PurchaseChecks.hasActiveSubscription(purchasedInfo?.profile)) {
                activity.showToast(R.string.thank_you_for_your_purchase)

                activity.setResult(Activity.RESULT_OK, activity.resultIntent)
                activity.finish()
            }
        }
    }

    /**
     * Same dialog cleanup as PurchaseCallback, but it also tells the user when no active
     * subscription was found, which includes a failed restore arriving as null.
     */
    class PurchaseRestoreCallback(private val activity: PaywallActivity) : (AdaptyProfile?) -> Unit {
        override fun invoke(profile: AdaptyProfile?) {
            activity.progressDialog?.dismiss()
            activity.progressDialog = null

            if (PurchaseChecks.hasActiveSubscription(profile)) {
                activity.showToast(R.string.subscription_was_restored)

                activity.setResult(Activity.RESULT_OK, activity.resultIntent)
                activity.finish()
            } else {
                activity.showToast(R.string.no_active_subscriptions)
            }
        }
    }

    companion object {
        /**
         * Returns the localized period of the first introductory phase whose payment mode is
         * FREE_TRIAL, or null for non-subscriptions and for products without such a phase.
         */
        fun getTrialPeriod(product: AdaptyPaywallProduct): String? {
            return product
                .subscriptionDetails
                ?.introductoryOfferPhases
                ?.find { it.paymentMode == AdaptyProductDiscountPhase.PaymentMode.FREE_TRIAL }
                ?.localizedSubscriptionPeriod
        }
    }

    /**
     * Stores the profile id under "profile_id" in the shared preferences with an asynchronous
     * apply; a null profile or id leaves any stored value as it was.
     */
    object ProfileIdSaver : (AdaptyProfile?) -> Unit {
        override fun invoke(profile: AdaptyProfile?) {
            val profileId = profile?.profileId
            if (profileId != null) {
                val prefs = PreferencesHolder.sharedPreferences
                val editor = prefs.edit()
                editor.putString("profile_id", profileId)
                editor.apply()
            }
        }
    }
}
