/*
 * Orders label-value pairs by value, largest first, by comparing rhs against lhs.
 */
package com.lanvitra.aerial.catalog

internal object FloatValueComparator : Comparator<Pair<String, Float>> {
    override fun compare(lhs: Pair<String, Float>, rhs: Pair<String, Float>): Int = compareValues(rhs.second, lhs.second)
}
