/*
 * Ranks labels by their values summed over every asset in every category and returns the names of
 * at most the 30 highest.
 */
package com.lanvitra.aerial.catalog

import com.lanvitra.aerial.model.Category
import io.reactivex.functions.Function

internal object TopLabelsCollector : Function<List<Category>, List<String>> {
    override fun apply(t: List<Category>): List<String> {
        // Collect all labels and sum their values
        val labels = HashMap<String, Float>()
        t.forEach { category ->
            category.content.forEach { asset ->
                asset.labels.forEach {
                    // For example, one asset with beach 0.5 and another with beach 0.3 give beach
                    // a total of 0.8.
                    labels[it.key] = it.value + (labels[it.key] ?: 0f)
                }
            }
        }

        // Sort by relevancy and take the first 30
        return labels
                .toList()
                .sortedWith(FloatValueComparator)
                .take(30)
                .map { it.first }
    }
}
