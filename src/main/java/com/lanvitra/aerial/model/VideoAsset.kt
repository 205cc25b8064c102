/*
 * Describes one video with its paths, flags and labels, sortable by time of day and passable
 * between Android components through a Parcel. The private Parcel constructor must read the fields
 * in exactly the order writeToParcel writes them.
 */
package com.lanvitra.aerial.model

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class VideoAsset(
    val id: String = "",
    private val timeOfDay: String = "",
    val path: String = "",
    val thumbPath: String = "",
    val visible: Boolean = false,
    val uhd: Boolean = false,
    val labels: Map<String, Float> = mapOf(),
    val isPremium: Boolean = false
) : Parcelable, Comparable<VideoAsset> {

    override fun compareTo(other: VideoAsset): Int {
        // Compares timeOfDay as strings, so sorting is lexical, and assets differing only in other
        // fields compare as equal.
        return timeOfDay.compareTo(other.timeOfDay)
    }

    /**
     * Labels are read as a count followed by key/float pairs; a count of 0 gives the empty range
     * 1..0, so no pairs are read.
     */
    private constructor(p: Parcel) : this(
        id = p.readString()!!,
        timeOfDay = p.readString()!!,
        path = p.readString()!!,
        thumbPath = p.readString()!!,
        visible = p.readInt() != 0,
        uhd = p.readInt() != 0,
        labels = (1..p.readInt()).associate { p.readString()!! to p.readFloat() },
        isPremium = p.readInt() != 0
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(timeOfDay)
        dest.writeString(path)
        dest.writeString(thumbPath)
        // Booleans are written as 1 or 0, and any nonzero int is read back as true.
        dest.writeInt(if (visible) 1 else 0)
        dest.writeInt(if (uhd) 1 else 0)
        // The size goes before the pairs so the reading constructor knows how many to read.
        dest.writeInt(labels.size)
        for ((key, value) in labels) {
            dest.writeString(key)
            dest.writeFloat(value)
        }
        dest.writeInt(if (isPremium) 1 else 0)
    }

    /**
     * Android's Parcelable machinery looks up this companion named CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<VideoAsset> {
        override fun createFromParcel(p: Parcel) = VideoAsset(p)
        override fun newArray(size: Int) = arrayOfNulls<VideoAsset>(size)
    }
}
