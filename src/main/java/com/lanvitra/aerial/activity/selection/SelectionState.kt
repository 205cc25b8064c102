/*
 * Holds the title filter; null data means loading, empty means no results.
 */
package com.lanvitra.aerial.activity.selection

import com.lanvitra.aerial.model.VideoAsset

data class SelectionState(
        val filter: String?,
        val data: List<VideoAsset>? = null)
