/*
 * Drives MainActivity under Robolectric, with shadows of WebViewFeature and WebViewCompat so a
 * test can switch web message support off and capture the listener the activity registers. launch
 * builds and sets up the activity, drains the main looper so posted work such as ad load answers
 * runs, then walks the view tree to find the WebView. send calls the captured listener as if the
 * page had posted a message from the app URL, and it collects the text replies through a recording
 * reply proxy. The shadows keep their state in companion objects that outlive each test, so start
 * resets that state before every test.
 */
package com.bellanor.mk48

import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The browser's page side, which doesn't run here: the feature is there, and the listener is kept. */
@Implements(WebViewFeature::class)
class ShadowWebViewFeature {
    companion object {
        var supported = true

        @JvmStatic @Implementation
        fun isFeatureSupported(feature: String) = supported
    }
}

@Implements(WebViewCompat::class)
class ShadowWebViewCompat {
    companion object {
        /**
         * Holds the object name, the origin rules and the listener of the last registration; null
         * means none happened.
         */
        var registered: Triple<String, Set<String>, WebViewCompat.WebMessageListener>? = null

        @JvmStatic @Implementation
        fun addWebMessageListener(
            webView: WebView,
            jsObjectName: String,
            allowedOriginRules: Set<String>,
            listener: WebViewCompat.WebMessageListener,
        ) {
            registered = Triple(jsObjectName, allowedOriginRules, listener)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowWebViewFeature::class, ShadowWebViewCompat::class])
class MainActivityTest {
    private val replies = mutableListOf<String>()
    /**
     * Records text replies in order and drops byte replies.
     */
    private val page = object : JavaScriptReplyProxy() {
        override fun postMessage(message: String) {
            replies += message
        }

        override fun postMessage(arrayBuffer: ByteArray) {}
    }
    private lateinit var activity: MainActivity
    private lateinit var webView: WebView

    @Before
    fun start() {
        ShadowWebViewFeature.supported = true
        ShadowWebViewCompat.registered = null
    }

    private fun launch() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The !! throws if no WebView lies under the decor view.
        webView = find(activity.window.decorView)!!
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * WebView found.
     */
    private fun find(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }

    /**
     * Runs every task queued on the main looper, including ad load answers posted to it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Sends one message as the page would and returns the replies it got. */
    private fun send(message: String): List<String> {
        replies.clear()
        // Needs a launch with the feature supported, or registered is null and !! throws; the
        // message claims the app URL as its origin and comes from the main frame.
        ShadowWebViewCompat.registered!!.third
            .onPostMessage(webView, WebMessageCompat(message), Uri.parse(activity.getString(R.string.app_url)), true, page)
        return replies.toList()
    }

    @Test
    fun startShowsAppUrlFullScreen() {
        launch()
        assertEquals(activity.getString(R.string.app_url), shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled)
        assertEquals(activity.getColor(R.color.app_color), shadowOf(webView).backgroundColor)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
    }

    @Test
    fun listenerIsRegisteredAsAndroidForEveryOriginOnlyWithTheFeature() {
        launch()
        // Compares only the name and the origin rules, because send already exercises the
        // listener.
        assertEquals("android" to setOf("*"), ShadowWebViewCompat.registered!!.let { it.first to it.second })
        ShadowWebViewFeature.supported = false
        ShadowWebViewCompat.registered = null
        // The reset to null just before this launch lets the next assertion show that no
        // registration happened.
        launch()
        assertNull(ShadowWebViewCompat.registered)
    }

    @Test
    fun interstitialIsShownThenReloaded() {
        launch()
        val shown = listOf("mute", "pause", "tallyInterstitialAd", "unmute", "unpause")
        assertEquals(shown, send("requestInterstitialAd"))
        // The second request comes before idle and gets no replies; once idle has run the queued
        // work, the full sequence comes back.
        assertEquals(emptyList<String>(), send("requestInterstitialAd"))
        idle()
        assertEquals(shown, send("requestInterstitialAd"))
    }

    @Test
    fun rewardedIsTalliedAndCanceledWhenItCantShow() {
        launch()
        assertEquals(listOf("mute", "pause", "tallyRewardedAd", "unmute", "unpause"), send("requestRewardedAd"))
        idle()
        // After finish, isFinishing is true, so showing fails and the reply changes from
        // tallyRewardedAd to cancelRewardedAd.
        activity.finish()
        assertEquals(listOf("mute", "pause", "cancelRewardedAd", "unmute", "unpause"), send("requestRewardedAd"))
    }

    @Test
    fun adsThatFailedToLoadAtStartAreRequestedWhenAsked() {
        val network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        network.setDefaultNetworkActive(false)
        launch()
        network.setDefaultNetworkActive(true)
        // Both requests are sent before idle runs any new work, and neither gets a reply.
        assertEquals(emptyList<String>(), send("requestInterstitialAd") + send("requestRewardedAd"))
        idle()
        // Index 2 skips the mute and pause replies that come before the tally.
        assertEquals("tallyInterstitialAd", send("requestInterstitialAd")[2])
        assertEquals("tallyRewardedAd", send("requestRewardedAd")[2])
    }

    @Test
    fun unknownMessageGetsNoReply() {
        launch()
        assertEquals(emptyList<String>(), send("requestSomethingElse"))
    }
}
