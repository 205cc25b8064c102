/*
 * Tests the CatalogRepository that Koin provides, with TestSupport supplying the catalog and
 * remote config and BillingClient supplying ownership. Each test sets its catalog, free limit or
 * owned purchases before catalog() is asked for data. It then reads an emission of
 * accessibleVideoAssets, accessibleFilters or filteredAccessibleVideoAssets and compares ids.
 * latestCategories waits for a second emission because premium flags depend on the billing status,
 * which only arrives after BillingClient has posted its connection.
 */
package com.lanvitra.aerial.catalog

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.lanvitra.aerial.TestSupport
import com.lanvitra.aerial.TestSupport.asset
import com.lanvitra.aerial.model.Category
import io.reactivex.observers.TestObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The catalog rules through the CatalogRepository Koin builds over the database and billing stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AccessibleAssetFilterTest {

    @After
    fun tearDown() = TestSupport.reset()

    /**
     * Resolved from the global Koin context on every call rather than kept in a field.
     */
    private fun catalog() = GlobalContext.get().koin.get<CatalogRepository>()

    /** Subscribes, lets billing connect and its debounced premium status arrive, and returns the latest list. */
    private fun latestCategories(): List<Category> {
        val observer = TestObserver<List<Category>>()
        catalog().accessibleVideoAssets().subscribe(observer)
        // The status starts as NotPremium; the debounced status read after billing connects comes second.
        TestSupport.idleUntil { observer.valueCount() >= 2 }
        // Disposing ends the subscription so no observer outlives the test.
        return observer.values().last().also { observer.dispose() }
    }

    private fun premiumById(categories: List<Category>) =
            categories.flatMap { it.content }.associate { it.id to it.isPremium }

    @Test
    fun dropsHiddenAssetsHiddenCategoriesAndCategoriesLeftEmpty() {
        TestSupport.useCatalog(
                Category("Coast", content = listOf(asset("c1"), asset("c2", visible = false)), visible = true),
                Category("Secret", content = listOf(asset("s1")), visible = false),
                Category("AllHidden", content = listOf(asset("h1", visible = false)), visible = true),
                Category("NoAssets", content = emptyList(), visible = true),
                Category("City", content = listOf(asset("t1")), visible = true))

        // The first emission is enough here because only names and ids are compared, not premium
        // flags.
        val categories = catalog().accessibleVideoAssets().take(1).blockingFirst()

        // Secret is hidden, AllHidden loses its only asset and NoAssets has none, so only Coast
        // (without c2) and City remain, in catalog order.
        assertEquals(listOf("Coast" to listOf("c1"), "City" to listOf("t1")),
                categories.map { category -> category.name to category.content.map { it.id } })
    }

    @Test
    fun assetsPastTheFreeCategoriesLimitArePremiumWhenNothingIsOwned() {
        TestSupport.useRemoteConfig("free_categories_limit" to "1")
        // The hidden first category must not count towards the limit.
        TestSupport.useCatalog(
                Category("Hidden", content = listOf(asset("x1")), visible = false),
                Category("Free", content = listOf(asset("f1"), asset("f2")), visible = true),
                Category("Locked", content = listOf(asset("l1"), asset("l2")), visible = true))

        // The limit of 1 counts visible categories only: Free, the first visible one, stays free
        // and Locked, the second, turns premium, while Hidden is dropped.
        assertEquals(mapOf("f1" to false, "f2" to false, "l1" to true, "l2" to true),
                premiumById(latestCategories()))
    }

    @Test
    fun ownedSubscriptionLeavesEveryAssetFree() {
        TestSupport.useRemoteConfig("free_categories_limit" to "1")
        TestSupport.useCatalog(
                Category("Free", content = listOf(asset("f1")), visible = true),
                Category("Locked", content = listOf(asset("l1")), visible = true))
        // A subscription set as owned is what BillingClient reports from then on, so Locked's
        // asset is expected to be free as well.
        BillingClient.setOwnedPurchasesForTest(BillingClient.SkuType.SUBS,
                listOf(Purchase("{\"productId\":\"premium_monthly\",\"purchaseToken\":\"t\"}", "sig")))

        assertEquals(mapOf("f1" to false, "l1" to false), premiumById(latestCategories()))
    }

    @Test
    fun accessibleFiltersAreTheThirtyHighestSummedLabelWeights() {
        // w01..w32 weigh 0.01..0.32 on one asset; "split" weighs 0.20 on two assets in two categories,
        // 0.40 in all, which puts it first.
        val weights = (1..32).associate { "w%02d".format(it) to it / 100f }
        TestSupport.useCatalog(
                Category("One", content = listOf(asset("a", labels = weights + ("split" to 0.2f))), visible = true),
                Category("Two", content = listOf(asset("b", labels = mapOf("split" to 0.2f))), visible = true))

        val filters = catalog().accessibleFilters().take(1).blockingFirst()

        // Weights are summed per label: split is 0.2+0.2=0.4 and beats w32 at 0.32. The 30 kept
        // are split, then w32 down to w04, so w03, w02 and w01 drop out.
        assertEquals(listOf("split") + (32 downTo 4).map { "w%02d".format(it) }, filters)
    }

    @Test
    fun labelFilterKeepsCarriersHighestWeightFirstAndBlankFilterKeepsAll() {
        TestSupport.useCatalog(
                Category("One", content = listOf(asset("low", labels = mapOf("sea" to 0.3f)),
                        asset("other", labels = mapOf("city" to 0.9f))), visible = true),
                Category("Two", content = listOf(asset("high", labels = mapOf("sea" to 0.8f)),
                        asset("hidden", labels = mapOf("sea" to 0.99f), visible = false)), visible = true))

        val sea = catalog().filteredAccessibleVideoAssets("sea").take(1).blockingFirst()
        val all = catalog().filteredAccessibleVideoAssets(" ").take(1).blockingFirst()

        // Only visible carriers of 'sea' are kept, highest weight first: high (0.8) before low
        // (0.3), while hidden (0.99) and 'other' are dropped.
        assertEquals(listOf("high", "low"), sea.map { it.id })
        // A blank filter keeps every visible asset in catalog order: low and other from One, then
        // high from Two.
        assertEquals(listOf("low", "other", "high"), all.map { it.id })
    }
}
