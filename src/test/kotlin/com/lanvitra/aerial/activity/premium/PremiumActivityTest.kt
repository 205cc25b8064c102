/*
 * Tests for the premium purchase screen, driven through the PlayBillingInteractor that Koin
 * provides. They call its billing callbacks directly to play the billing service's events. They
 * set owned purchases through BillingClient's test hook and run the main looper to deliver what
 * follows. Billing flows that start appear in the "BillingClient" log tag. A purchase that counts
 * ends in a "now premium" toast and the screen finishing.
 */
package com.lanvitra.aerial.activity.premium

import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.lanvitra.aerial.R
import com.lanvitra.aerial.TestSupport
import com.lanvitra.aerial.interactor.billing.BillingInteractor
import com.lanvitra.aerial.interactor.billing.PlayBillingInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PremiumActivityTest {

    @After
    fun tearDown() = TestSupport.reset()

    /**
     * Idles the main looper after setup, so the initial connection result has already reached the
     * screen.
     */
    private fun open(): PremiumActivity = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun billing() = GlobalContext.get().koin.get<BillingInteractor>() as PlayBillingInteractor

    /** Makes [sku] owned as [type] in the billing stand-in and returns the purchases. */
    private fun owned(type: String, sku: String) = listOf(Purchase("{\"productId\":\"$sku\",\"purchaseToken\":\"t\"}", "sig"))
            .also { BillingClient.setOwnedPurchasesForTest(type, it) }

    /**
     * Exactly one view under root must show this exact text.
     */
    private fun textView(root: View, text: String) = TestSupport.views(root).filterIsInstance<TextView>().single { it.text == text }

    @Test
    fun listsTitleFourBenefitsAndTwoOptions() {
        val activity = open()
        // Only shown text views, in view-tree order.
        val texts = TestSupport.views(activity.findViewById(R.id.list)).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        val expected = listOf(R.string.premium_title, R.string.benefit_more_content, R.string.benefit_own_videos,
                R.string.benefit_premium_features, R.string.benefit_supporter, R.string.premium_option_full,
                R.string.premium_option_subscription).map(activity::getString)
        // Seven texts: the title, four benefits, then the full and subscription options.
        assertEquals(expected, texts)
    }

    @Test
    fun connectionStatusDrivesLoadingContentAndError() {
        val activity = open()
        val content = activity.findViewById<View>(R.id.content)
        val list = activity.findViewById<View>(R.id.list)
        assertTrue("connected at start", list.isShown)

        // The service connects and drops before the screen hears of it: the last status, Connecting, shows.
        billing().onBillingSetupFinished(BillingClient.BillingResponse.OK)
        billing().onBillingServiceDisconnected()
        // Runs only the first queued task, so the Connecting status shows while the retry is still
        // waiting in the queue.
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertFalse(list.isShown)
        assertTrue(TestSupport.views(content).filterIsInstance<ProgressBar>().single().isShown)

        // The client's retry connects (the stand-in answers OK).
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list.isShown)
        assertFalse(TestSupport.views(content).filterIsInstance<ProgressBar>().single().isShown)

        // A setup failure replaces the list with the error text.
        billing().onBillingSetupFinished(BillingClient.BillingResponse.BILLING_UNAVAILABLE)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(list.isShown)
        assertTrue(textView(content, activity.getString(R.string.oops)).isShown)
    }

    @Test
    fun optionsStartTheirBillingFlowsAndNothingOwnedKeepsTheScreenOpen() {
        val activity = open()
        textView(activity.findViewById(R.id.list), activity.getString(R.string.premium_option_full)).performClick()
        textView(activity.findViewById(R.id.list), activity.getString(R.string.premium_option_subscription)).performClick()
        TestSupport.settle()
        // The full option launches subscribe_one_year and the subscription option
        // subscribe_one_month, both as subscriptions, in click order.
        assertEquals(listOf("launchBillingFlow sku=subscribe_one_year type=subs", "launchBillingFlow sku=subscribe_one_month type=subs"),
                ShadowLog.getLogsForTag("BillingClient").map { it.msg })
        assertFalse(activity.isFinishing)
        // With nothing owned, neither flow shows a toast or closes the screen.
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun ownedSubscriptionMakesPremiumWithToastAndCloses() {
        val activity = open()
        TestSupport.settle()
        assertFalse(activity.isFinishing)

        // The service reports the purchase the user just made.
        val bought = owned(BillingClient.SkuType.SUBS, BillingInteractor.SUBSCRIBE_ONE_YEAR)
        // Passing the bought list with OK is enough to make the user premium.
        billing().onPurchasesUpdated(BillingClient.BillingResponse.OK, bought)
        TestSupport.settle()
        assertEquals(activity.getString(R.string.now_premium), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onlyListedInAppProductsMakePremium() {
        // Owned before the screen opens, but not in the in-app list, so the screen stays open.
        owned(BillingClient.SkuType.INAPP, "some_other_product")
        val activity = open()
        TestSupport.settle()
        assertFalse(activity.isFinishing)

        owned(BillingClient.SkuType.INAPP, BillingInteractor.Companion.getIN_APP_VALID_SKU_LIST().first())
        // Calling the setup callback again plays a reconnection, after which the owned purchases
        // are read anew; the idle delivers that answer.
        billing().onBillingSetupFinished(BillingClient.BillingResponse.OK) // the service reconnects
        shadowOf(Looper.getMainLooper()).idle() // the purchase history answer
        TestSupport.settle()
        assertEquals(activity.getString(R.string.now_premium), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
