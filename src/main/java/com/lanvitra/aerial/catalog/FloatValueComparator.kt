package com.lanvitra.aerial.catalog

internal object FloatValueComparator : Comparator<Pair<String, Float>> {
    /**
     * Arguments are swapped, so pairs sort by value from highest to lowest.
     */
    override fun compare(p0: Pair<String, Float>, p1: Pair<String, Float>): Int = compareValues(p1.second, p0.second)
}
