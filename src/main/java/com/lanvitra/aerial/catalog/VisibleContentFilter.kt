/*
 * Returns a copy of each category that keeps only its visible assets, in their original order.
 */
package com.lanvitra.aerial.catalog

import com.lanvitra.aerial.model.Category
import io.reactivex.functions.Function

internal object VisibleContentFilter : Function<Category, Category> {
    override fun apply(t: Category): Category = t.copy(content = t.content.filter { it.visible })
}
