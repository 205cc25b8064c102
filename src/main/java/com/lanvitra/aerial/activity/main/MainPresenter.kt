/*
 * Drives the main screen by having loadContent start independent Rx subscriptions, each registered
 * through addSubscription and pushing results to the nullable view. These cover the
 * current-wallpaper header, optional filters, premium status, the first catalog category as a
 * featured row and the remaining categories as grouped sections. Mapper classes turn catalog
 * categories into Groupie sections whose click listeners call back into clickAsset. The header's
 * shuffle button reaches shuffleWallpaper, which applies a random asset through
 * WallpaperInteractor. Picked URIs are checked against MediaStore before being shown as a local
 * detail.
 */
package com.lanvitra.aerial.activity.main

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.view.View

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanvitra.aerial.R
import com.lanvitra.aerial.interactor.WallpaperInteractor
import com.lanvitra.aerial.interactor.billing.BillingInteractor
import com.lanvitra.aerial.interactor.billing.BillingInteractor.PremiumStatus
import com.lanvitra.aerial.interactor.billing.BillingInteractor.PremiumStatus.Premium
import com.lanvitra.aerial.catalog.CatalogRepository
import com.lanvitra.aerial.items.HeaderItem
import com.lanvitra.aerial.items.SelectedVideoItem
import com.lanvitra.aerial.items.StatusItem
import com.lanvitra.aerial.items.VideoItem
import com.lanvitra.aerial.model.Category
import com.lanvitra.aerial.model.VideoAsset
import com.lanvitra.aerial.presenter.BasePresenter
import com.lanvitra.aerial.util.AnalyticsTracker
import com.lanvitra.aerial.util.AnalyticsTracker.ItemSource.ListSource

import com.xwray.groupie.Section

import java.util.Random

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class MainPresenter(val context: Context, private val catalogRepository: CatalogRepository,
                    private val wallpaperInteractor: WallpaperInteractor,
                    private val billingClientInteractor: BillingInteractor,
                    firebaseRemoteConfig: FirebaseRemoteConfig) : BasePresenter<MainView>() {

    /**
     * Read once at construction, so loadContent only loads filters if the remote flag was true
     * when the presenter was created.
     */
    private val filtersEnabled = firebaseRemoteConfig.getBoolean("filters_enabled")

    /**
     * The applied check runs after changeWallpaper, so a wallpaper that is already live only gets
     * a confirmation message; otherwise the view is asked to set the live wallpaper.
     */
    private fun changeWallpaper(asset: VideoAsset) {
        wallpaperInteractor.changeWallpaper(asset)
        if (wallpaperInteractor.isWallpaperApplied()) {
            view?.presentMessage(context.getString(R.string.live_wallpaper_set))
        } else {
            view?.setLiveWallpaper()
        }
    }

    /**
     * Premium assets open the subscription screen instead of the detail; the selection is tracked
     * in analytics in both cases.
     */
    internal fun clickAsset(view: View, asset: VideoAsset) {
        if(asset.isPremium) {
            this.view?.presentPremiumSubscription()
        } else {
            this.view?.presentWallpaperDetail(view, asset, wallpaperInteractor.isWallpaperApplied())
        }
        AnalyticsTracker.trackSelectContent(context, asset, ListSource)
    }

    /**
     * Picks an index in 0 until size, so a list of 3 yields index 0, 1 or 2; an empty list makes
     * nextInt throw, which inside an Rx map reaches onError.
     */
    private fun <E> getRandomElement(list: List<E>): E {
        return list[Random().nextInt(list.size)]
    }

    private fun loadCurrentWallpaper() {
        // combineLatest waits for one value from each source and then re-emits on every change of
        // either, pairing the latest wallpaper with its applied flag; no schedulers are set, so
        // onNext runs on whatever thread the sources emit on.
        val observable = Observables.combineLatest(
                wallpaperInteractor.getCurrentWallpaper(),
                wallpaperInteractor.isWallpaperAppliedObservable()
            )
            // Empty header until the current wallpaper is known
            .startWith(VideoAsset() to false)

        addSubscription(
            observable.subscribeBy(
                onError = HeaderBinder.CurrentWallpaperErrorLogger,
                onNext = HeaderBinder(this)
            )
        )
    }

    /**
     * Every emission replaces the whole header with a single StatusItem; the asset is passed only
     * while the wallpaper is applied, otherwise null is passed.
     */
    class HeaderBinder(val presenter: MainPresenter): (Pair<VideoAsset, Boolean>) -> Unit {
        override fun invoke(it: Pair<VideoAsset, Boolean>) {
            val asset = if (it.second)
                it.first
            else
                null
            presenter.view?.presentHeader(listOf(
                StatusItem(presenter.context, asset, ShuffleClickListener(this))
            ))
        }

        /**
         * Errors are only logged, so the header keeps its last presented state.
         */
        object CurrentWallpaperErrorLogger: (Throwable) -> Unit {
            override fun invoke(error: Throwable) {
                timber.log.Timber.e(error)
            }
        }

        /**
         * A click here routes to the presenter's shuffleWallpaper.
         */
        inner class ShuffleClickListener(private val binder: HeaderBinder): View.OnClickListener {
            override fun onClick(view: View?) {
                binder.presenter.shuffleWallpaper()
            }
        }
    }

    private fun loadFilters() {
        // The filter query runs on the io scheduler and results are delivered on the main thread
        // for the view.
        val observable: Observable<List<String>> = catalogRepository.accessibleFilters()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        addSubscription(
            observable.subscribeBy(
                onError = FiltersErrorLogger,
                onNext = {
                    view?.presentFilters(it)
                }
            )
        )
    }

    object FiltersErrorLogger: (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            timber.log.Timber.e(it)
        }
    }

    private fun loadFirstCategoryWallpapers() {
        // subscribeOn affects the upstream wherever it sits, so FirstCategoryMapper runs on io
        // while CategoryToGroupMapper, placed after observeOn, builds items on the main thread;
        // onComplete presents the empty_content message whenever the source completes.
        val observable = catalogRepository.accessibleVideoAssets()
            .map(FirstCategoryMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .map(CategoryToGroupMapper(this))

        addSubscription(
            observable.subscribeBy(
                onError = {
                    timber.log.Timber.e(it)
                    it.localizedMessage?.let { view?.presentError(it) }
                },
                onComplete = { view?.presentError(context.getString(R.string.empty_content)) },
                onNext = {
                    view?.presentSelectedVideos(it.first, it.second)
                }
            )
        )
    }

    /**
     * first() throws on an empty list, so an empty catalog arrives in onError and its message is
     * presented.
     */
    object FirstCategoryMapper: (List<Category>) -> Category {
        override fun invoke(categories: List<Category>): Category {
            return categories.first()
        }
    }

    /**
     * Returns the category name with one section of SelectedVideoItems, each with a listener bound
     * to its own asset.
     */
    class CategoryToGroupMapper(val presenter: MainPresenter): (Category) -> Pair<String, Section> {
        override fun invoke(category: Category): Pair<String, Section> {
            val name = category.name
            val videos = category.content
                .map { SelectedVideoItem(it, AssetClickListener(it, this)) }

            return name to Section(videos)
        }

        inner class AssetClickListener(private val asset: VideoAsset,
                                       private val mapper: CategoryToGroupMapper): View.OnClickListener {
            override fun onClick(view: View?) {
                // The clicked view is asserted non-null because clickAsset needs it for the detail
                // transition.
                mapper.presenter.clickAsset(view!!, asset)
            }
        }
    }

    /**
     * Only a status equal to Premium.INSTANCE counts as premium; every other status presents
     * false.
     */
    private fun loadIsPremium() {
        val premiumStatus: Observable<PremiumStatus> =
            billingClientInteractor.getPremiumStatus()

        addSubscription(
            premiumStatus.subscribeBy(
                onError = PremiumErrorLogger,
                onNext = { status -> view?.presentPremiumFeature(status == Premium.INSTANCE) }
            )
        )
    }

    object PremiumErrorLogger: (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            timber.log.Timber.e(it)
        }
    }

    private fun loadWallpapers() {
        // doOnSubscribe sits below subscribeOn, so presentLoading runs synchronously on the thread
        // that calls subscribe, before any catalog data is loaded.
        val observable = catalogRepository.accessibleVideoAssets()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(Consumer<Disposable> { view?.presentLoading() })
        .map(CategoriesToGroupsMapper(this))

        addSubscription(
            observable.subscribeBy(
                onError = {
                    timber.log.Timber.e(it)
                    it.localizedMessage?.let { view?.presentError(it) }
                },
                onComplete = { view?.presentError(context.getString(R.string.empty_content)) },
                onNext = { view?.presentVideos(it) }
            )
        )
    }

    class CategoriesToGroupsMapper(private val presenter: MainPresenter): (List<Category>) -> List<Section> {

        // Every category except the first one, which is shown separately
        override fun invoke(categories: List<Category>): List<Section> {
            // With four categories this yields three sections from indices 1 to 3; one category
            // yields an empty list, and an empty list makes subList(1, 0) throw, which reaches
            // onError.
            return categories
                .subList(1, categories.size)
                .map {
                    // The section takes the category header first, and its videos are appended
                    // below it in catalog order.
                    val group = Section(HeaderItem(it.name, it.subtitle))
                    it.content.forEach { asset ->
                        group.add(
                            VideoItem(
                                presenter.context,
                                asset,
                                GroupAssetClickListener(asset, group, this)
                            )
                        )
                    }
                    group
                }
        }

        inner class GroupAssetClickListener(private val asset: VideoAsset,
                                            private val group: Section,
                                            private val mapper: CategoriesToGroupsMapper): View.OnClickListener {
            override fun onClick(view: View?) {
                mapper.presenter.clickAsset(view!!, asset)
            }
        }
    }

    /**
     * The loaders run independently and their results can arrive in any order; presentRating is
     * requested as soon as the subscriptions are started, not after data arrives.
     */
    fun loadContent() {
        loadCurrentWallpaper()
        if (filtersEnabled) {
            loadFilters()
        }
        loadIsPremium()
        loadFirstCategoryWallpapers()
        loadWallpapers()
        view?.presentRating()
    }

    fun makePreviewLive() {
        wallpaperInteractor.makePreviewLive()
    }

    fun navigateToVideoSelection() {
        view?.presentVideoSelection()
    }

    fun resume() {
        wallpaperInteractor.updateWallpaperStatus()
    }

    fun selectFilter(selectedFilter: String) {
        AnalyticsTracker.trackAction(context, "select_filter", mapOf("filter" to selectedFilter))
        view?.presentFilter(selectedFilter)
    }

    fun selectLocalContent(uri: String, view: View) {
        // Local picks get a fixed id and are always shown with the applied flag false.
        val asset = VideoAsset("local-video", path = uri)
        this.view?.presentWallpaperDetail(view, asset, false)
    }

    fun selectedContent(uri: Uri?, view: View) {
        // A resolvable URI opens the local detail, an unresolvable non-null one shows a warning
        // with its string, and null does nothing.
        if (uriCanBeResolved(uri)) {
            selectLocalContent(uri.toString(), view)
        } else if (uri != null) {
            this.view?.presentRemoteUrlWarning(uri.toString())
        }
    }

    internal fun shuffleWallpaper() {
        AnalyticsTracker.trackAction(context, "shuffle_wallpaper")
        // firstOrError uses only the first catalog emission, and an empty stream or empty list
        // ends in onError and the generic message. The category is drawn uniformly before the
        // asset, so with categories of 2 and 8 assets each asset has odds of 1/4 and 1/16
        // respectively.
        val single: Single<VideoAsset> = catalogRepository.accessibleVideoAssets()
            .map { categoryList -> getRandomElement(categoryList) }
            .map { category -> getRandomElement(category.content) }
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        addSubscription(
            single.subscribeBy(
                onError = { view?.presentMessage(context.getString(R.string.something_went_wrong)) },
                onSuccess = { asset -> changeWallpaper(asset) }
            )
        )
    }

    // A content URI counts as local when it maps to a file path
    private fun uriCanBeResolved(uri: Uri?): Boolean {
        if (uri == null) return false
        var canBeResolved = false
        // The query projects only the DATA column; getColumnIndexOrThrow throws if the provider
        // lacks that column, and the error leaves this method after finally closes the cursor.
        val proj = listOf(MediaStore.Images.Media.DATA).toTypedArray()
        val cursor = context.contentResolver.query(uri, proj, null, null, null)
        // A null cursor, such as when the resolver cannot query the URI, leaves the result false.
        if (cursor != null) {
            try {
                val columnIndex: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                // Resolved only when there is a first row and it holds a non-null path in the DATA column.
                canBeResolved = cursor.moveToFirst() && cursor.getString(columnIndex) != null
            } finally {
                cursor.close()
            }
        }
        return canBeResolved
    }
}
