/*
 * Hosts a full-screen WebView that loads the page named by the app_url string and connects that
 * page's ad requests to Google Mobile Ads interstitial and rewarded ads. onCreate hides the system
 * bars, builds a Compose Surface around the WebView and registers a message listener that sends
 * page messages to showInterstitialAd or showRewardedAd. It then requests consent information,
 * initializes MobileAds and preloads one ad of each kind. The two nullable ad fields are shared
 * state: the load functions fill them only while they are null, and the show functions clear them
 * in the dismiss or show-failure callback before loading a replacement. Around each shown ad the
 * page is told to mute and pause, then to unmute and unpause, along with tally or cancel messages.
 */
package com.bellanor.mk48

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * Tag used by every Log call in this file, so all ad, consent and message logs can be filtered
 * together.
 */
const val TAG = "MainActivity"

class MainActivity : ComponentActivity() {

    /**
     * Holds at most one ready interstitial; null means nothing can be shown yet and a show request
     * only starts a load.
     */
    private var interstitialAd: InterstitialAd? = null
    private var rewardedAd: RewardedAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowCompat
            .getInsetsController(window, window.decorView)
            .apply {
                // With the bars hidden, a swipe brings them back briefly instead of leaving them
                // shown for good.
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

                // Hide the system bars
                hide(WindowInsetsCompat.Type.systemBars())
            }
        // Keeps the display from sleeping while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Resolved once and used for both the Surface and the WebView background, so the area
        // behind the page is the same color before and after the page draws.
        val color = getColor(R.color.app_color)
        setContent {

            // Constant false, so the plain fillMaxSize modifier is used; setting it true would pad
            // the Surface by the on-screen keyboard inset.
            val useImePadding = false
            val modifier = Modifier.fillMaxSize()

            Surface(
                modifier = if (useImePadding) {
                    modifier.windowInsetsPadding(WindowInsets.ime)
                } else { modifier },
                color = Color(color),
            ) {
                // The factory creates and configures the WebView; the trailing update block loads
                // the app_url page into it.
                AndroidView(
                    modifier = Modifier.fillMaxSize(),
                    factory = { context ->
                        WebView(context).apply {
                            setBackgroundColor(color)
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                            )
                            // A plain WebViewClient keeps link loads inside this WebView rather
                            // than handing them to an external browser.
                            webViewClient = WebViewClient()
                            settings.javaScriptEnabled = true
                            settings.domStorageEnabled = true
                            // On WebViews without this feature no listener is registered, so the
                            // page's ad requests are never received.
                            if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
                                // Exposes a JavaScript object named "android" to pages of any
                                // origin, given the "*" rule; each message is matched by its exact
                                // string, and replies go back through replyProxy to the frame that
                                // sent it.
                                WebViewCompat.addWebMessageListener(
                                    this,
                                    "android",
                                    hashSetOf("*"),
                                ) { _, message, _, _, replyProxy ->
                                    when (message.data) {
                                        "requestInterstitialAd" -> {
                                            Log.d(TAG, "received message: " + message.data)
                                            showInterstitialAd(
                                                enter = {
                                                    replyProxy.postMessage("mute")
                                                    replyProxy.postMessage("pause")
                                                },
                                                leave = {
                                                    replyProxy.postMessage("tallyInterstitialAd")
                                                    replyProxy.postMessage("unmute")
                                                    replyProxy.postMessage("unpause")
                                                },
                                            )
                                        }
                                        "requestRewardedAd" -> {
                                            Log.d(TAG, "received message: " + message.data)
                                            // Starts true and is cleared only by the reward
                                            // callback, so leave can tell the page the reward was
                                            // not earned. Example: the user closes the ad early,
                                            // and the page receives mute, pause, cancelRewardedAd,
                                            // unmute, unpause. If reward ran after leave, the page
                                            // would already have received cancelRewardedAd.
                                            var canceled = true
                                            showRewardedAd(
                                                enter = {
                                                    replyProxy.postMessage("mute")
                                                    replyProxy.postMessage("pause")
                                                },
                                                reward = {
                                                    replyProxy.postMessage("tallyRewardedAd")
                                                    canceled = false
                                                },
                                                leave = {
                                                    if (canceled) {
                                                        replyProxy.postMessage("cancelRewardedAd")
                                                    }
                                                    replyProxy.postMessage("unmute")
                                                    replyProxy.postMessage("unpause")
                                                },
                                            )
                                        }
                                        else -> {
                                            // Any other string is logged and gets no reply.
                                            Log.d(TAG, "received unknown message: " + message.data)
                                        }
                                    }
                                }
                                Log.d(TAG, "initialized received message")
                            }
                        }
                    },
                ) { it.loadUrl(getString(R.string.app_url)) }
            }
        }

        // Request consent
        UserMessagingPlatform
            .getConsentInformation(this)
            .requestConsentInfoUpdate(
                this,
                ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build(),
                {
                    // Runs only after the consent info update succeeds; the form is shown only
                    // when the SDK says it is required, and the dismissal is logged whether or not
                    // formError is set.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { formError ->
                        Log.w(TAG, "Consent form dismissed")
                    }
                },
                {
                    // A failed update is only logged; ad setup below goes ahead either way.
                    Log.w(TAG, "Consent update failed")
                },
            )

        // Runs right after the consent request is started, without waiting for it or for the form
        // to finish.
        MobileAds.initialize(this)

        // Preloads both ad types so a first request from the page can be served at once.
        loadInterstitialAd()
        loadRewardedAd()
    }

    /**
     * Starts an asynchronous load only while no interstitial is held; the result reaches
     * interstitialAd through the callback.
     */
    private fun loadInterstitialAd() {
        if (interstitialAd == null) {
            val adRequest = AdRequest.Builder().build()

            InterstitialAd.load(
                this,
                getString(R.string.interstitial_ad_unit_id),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d(TAG, "Interstitial ad error: " + adError.message)
                        // No retry is scheduled here; the next attempt happens when the page next
                        // asks for an interstitial.
                        this@MainActivity.interstitialAd = null
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        Log.d(TAG, "Interstitial ad was loaded.")
                        this@MainActivity.interstitialAd = ad
                    }
                },
            )
        }
    }

    /**
     * Same pattern as loadInterstitialAd, filling rewardedAd from the rewarded_ad_unit_id unit.
     */
    private fun loadRewardedAd() {
        if (rewardedAd == null) {
            val adRequest = AdRequest.Builder().build()

            RewardedAd.load(
                this,
                getString(R.string.rewarded_ad_unit_id),
                adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d(TAG, "Rewarded ad error: " + adError.message)
                        // As with interstitials, a failure leaves the field null until the next
                        // show request tries again.
                        this@MainActivity.rewardedAd = null
                    }

                    override fun onAdLoaded(ad: RewardedAd) {
                        Log.d(TAG, "Rewarded ad was loaded.")
                        this@MainActivity.rewardedAd = ad
                    }
                },
            )
        }
    }

    /**
     * When no ad is loaded, only requests one. Otherwise enter runs before the ad shows, and leave runs
     * from either the dismiss callback or the show-failure callback.
     */
    fun showInterstitialAd(enter: () -> Unit, leave: () -> Unit) {
        if (interstitialAd != null) {
            // The callback is attached before show so that dismissal or failure always clears the
            // field and runs leave.
            interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d(TAG, "Interstitial ad was dismissed.")
                    // The field must be cleared before loadInterstitialAd, because that function
                    // skips loading while the field is non-null; the used ad object is dropped for
                    // a fresh one.
                    this@MainActivity.interstitialAd = null
                    loadInterstitialAd()
                    // Runs after the replacement load has been started, so the page resumes while
                    // the next ad loads.
                    leave()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when ad fails to show.
                    Log.d(TAG, "Interstitial ad failed to show.")
                    this@MainActivity.interstitialAd = null
                    loadInterstitialAd()
                    leave()
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    // Don't set the interstitialAd to null here,
                    // wait until onAdDismissedFullScreenContent
                    // or onAdFailedToShowFullScreenContent.
                    Log.d(TAG, "Interstitial ad showed fullscreen content.")
                }
            }
            Log.d(TAG, "Interstitial ad being shown.")
            // Runs before show, so the page is muted and paused before the ad covers it.
            enter()
            interstitialAd?.show(this)
        } else {
            Log.d(TAG, "Interstitial ad hasn't loaded")
            loadInterstitialAd()
        }
    }

    /**
     * Works like showInterstitialAd and adds reward, which is called from the earned-reward
     * listener. When no rewarded ad is loaded, only a load is started, and none of enter, reward
     * or leave runs, so the page gets no reply.
     */
    fun showRewardedAd(enter: () -> Unit, reward: () -> Unit, leave: () -> Unit) {
        if (rewardedAd != null) {
            rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d(TAG, "Rewarded ad was dismissed.")
                    // Cleared before loadRewardedAd for the same reason as the interstitial: the
                    // loader skips while the field holds an ad.
                    this@MainActivity.rewardedAd = null
                    loadRewardedAd()
                    leave()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when ad fails to show.
                    Log.d(TAG, "Rewarded ad failed to show.")
                    this@MainActivity.rewardedAd = null
                    loadRewardedAd()
                    leave()
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    // Don't set the rewardedAd to null here,
                    // wait until onAdDismissedFullScreenContent
                    // or onAdFailedToShowFullScreenContent.
                    Log.d(TAG, "Rewarded ad showed fullscreen content.")
                }
            }
            Log.d(TAG, "Rewarded ad being shown.")
            enter()
            // The listener fires only when the user earns the reward; a skipped ad reaches leave
            // without calling reward.
            rewardedAd?.show(this, OnUserEarnedRewardListener { rewardItem ->
                Log.d(TAG, "User earned the reward.")
                reward()
            })
        } else {
            Log.d(TAG, "Rewarded ad hasn't loaded")
            loadRewardedAd()
        }
    }
}
