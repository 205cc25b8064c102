/*
 * Builds the catalog of video categories the user may play by combining the repository's
 * categories with the billing premium status. VisibleCategoriesMapper first drops hidden assets,
 * and then hidden or emptied categories. For non-premium users, every asset in categories past a
 * Remote Config limit is marked premium. The filter labels and the per-label asset lists both
 * derive from this one stream, so they update whenever the categories or the premium status emit.
 */
package com.lanvitra.aerial.catalog

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanvitra.aerial.interactor.billing.BillingInteractor
import com.lanvitra.aerial.repository.VideoCategoryRepository
import com.lanvitra.aerial.model.Category
import com.lanvitra.aerial.model.VideoAsset
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

class AccessibleAssetFilter(private val videoRepository: VideoCategoryRepository,
                            private val billingClientInteractor: BillingInteractor,
                            private val firebaseRemoteConfig: FirebaseRemoteConfig) : CatalogRepository {

    private fun allVideoAssets() =
            videoRepository
                    .videoCategories()
                    .toObservable()
                    .flatMapSingle(VisibleCategoriesMapper)

    override fun accessibleFilters(): Observable<List<String>> = accessibleVideoAssets().map(TopLabelsCollector)

    override fun accessibleVideoAssets(): Observable<List<Category>> {
        // combineLatest waits for a value from each source and then re-emits on every new value
        // from either, so a change in premium status re-runs the mapping with the latest category
        // list.
        return Observables.combineLatest(allVideoAssets(),
                billingClientInteractor.getPremiumStatus())
                .map { (categories, isPremium) ->
                    if (isPremium == BillingInteractor.PremiumStatus.Premium.INSTANCE) {
                        categories
                    } else {
                        // Read on each emission, so it uses the last activated value; a limit of 0
                        // or less marks the assets of every category premium.
                        val freeCategoriesLimit = firebaseRemoteConfig.getLong(FREE_CATEGORIES_LIMIT).toInt()
                        // Indices count only categories that passed VisibleCategoriesMapper. With
                        // a limit of 3, positions 0 to 2 pass unchanged and each asset from
                        // position 3 on is copied with isPremium = true.
                        categories.mapIndexed { index, category ->
                            if (index >= freeCategoriesLimit) {
                                category.copy(content = category.content.map {
                                    it.copy(isPremium = true)
                                })
                            } else {
                                category
                            }
                        }
                    }


                }
    }

    override fun filteredAccessibleVideoAssets(filter: String): Observable<List<VideoAsset>> =
            accessibleVideoAssets().map(FilteredAssetsMapper(filter))

    companion object {
        private const val FREE_CATEGORIES_LIMIT = "free_categories_limit"
    }
}
