/*
 * Flattens categories into one asset list, keeps the assets carrying the given label, or all
 * assets when the filter is blank, and sorts them by that label's value.
 */
package com.lanvitra.aerial.catalog

import com.lanvitra.aerial.model.Category
import com.lanvitra.aerial.model.VideoAsset
import io.reactivex.functions.Function

internal class FilteredAssetsMapper(private val filter: String) : Function<List<Category>, List<VideoAsset>> {
    override fun apply(categories: List<Category>): List<VideoAsset> {
        // Flat map and filter
        return categories
                .flatMap { it.content }
                .filter { filter.isBlank() || it.labels.containsKey(filter) }
                .sortedWith(Comparator { lhs, rhs -> compareValues(rhs.labels[this.filter], lhs.labels[this.filter]) })
    }
}
