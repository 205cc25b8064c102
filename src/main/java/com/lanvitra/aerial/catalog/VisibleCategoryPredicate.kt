/*
 * Passes a category only if it is visible and holds at least one visible asset.
 */
package com.lanvitra.aerial.catalog

import com.lanvitra.aerial.model.Category
import io.reactivex.functions.Predicate

internal object VisibleCategoryPredicate : Predicate<Category> {
    override fun test(t: Category): Boolean = t.visible && t.content.any { it.visible }
}
