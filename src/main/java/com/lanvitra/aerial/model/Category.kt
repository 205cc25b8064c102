/*
 * Groups video assets under a name and subtitle, with defaults so Firebase can deserialize it
 * field by field.
 */
package com.lanvitra.aerial.model

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class Category(
    val name: String = "",
    val subtitle: String = "",
    val content: List<VideoAsset> = listOf(),
    val visible: Boolean = false
)
