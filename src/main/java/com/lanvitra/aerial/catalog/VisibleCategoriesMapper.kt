/*
 * Reduces each category to its visible assets, then drops categories that are hidden or left with
 * no assets, keeping the order.
 */
package com.lanvitra.aerial.catalog

import com.lanvitra.aerial.model.Category
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

internal object VisibleCategoriesMapper : Function<List<Category>, Single<List<Category>>> {
    override fun apply(t: List<Category>): Single<List<Category>> = Observable.fromIterable(t)
            .map(VisibleContentFilter)
            .filter(VisibleCategoryPredicate)
            .toList()
}
