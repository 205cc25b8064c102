/*
 * Sends events to Firebase Analytics, each built as a Bundle of string, number or flag parameters
 * and logged under a named event. The instance keeps a Context so its trackAction can forward to
 * the companion version. Every other entry point lives in the companion and takes the Context
 * directly. String parameters go through putFormattedString, which shortens keys and values before
 * storing them, while the rating calls store their float and boolean unchanged.
 */
package com.lanvitra.aerial.util

import android.content.Context
import android.os.BaseBundle
import android.os.Bundle
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanvitra.aerial.model.VideoAsset

class AnalyticsTracker(val context: Context) {

    fun trackAction(event: String, parameters: Map<String, String>? = null) =
        Companion.trackAction(context, event, parameters)

    /**
     * Tags where a content selection came from; trackSelectContent logs the subclass's simple
     * name, such as "ListSource".
     */
    sealed class ItemSource {
        object ListSource : ItemSource()
        object DetailSource : ItemSource()
    }

    companion object {
        private const val rateParameter = "item_rating"
        private const val rateThresholdParameter = "item_rating_threshold"
        private const val rateFeedbackParameter = "item_rating_feedback"
        private const val itemType = "item_type"
        private const val itemId = "item_id"
        private const val itemPath = "item_path"
        private const val itemSource = "item_source"
        private const val itemSize = "item_size"

        fun trackWithContent(context: Context, event: String, contentType: String, id: String, path: String) {
            val bundle = Bundle().apply {
                putFormattedString(itemType, contentType)
                putFormattedString(itemId, id)
                putFormattedString(itemPath, path)
            }

            trackEvent(context, event, bundle)
        }

        private fun trackEvent(context: Context, event: String, bundle: Bundle) {
            val firebase = FirebaseAnalytics.getInstance(context)
            firebase.logEvent(event, bundle)
        }

        fun trackStartBilling(context: Context, event: String, skuID: String, type: String) {
            val bundle = Bundle().apply {
                putFormattedString(itemId, skuID)
                putFormattedString(itemType, type)
            }

            val firebase = FirebaseAnalytics.getInstance(context)
            firebase.logEvent(event, bundle)
        }

        /**
         * A null purchase list leaves the bundle empty, yet the "successful_billing" event is
         * still logged.
         */
        fun trackSuccessfulBilling(context: Context, items: List<Purchase>?) {
            val bundle = Bundle().apply {
                items?.let { putInt(itemSize, it.size) }
            }

            val firebase = FirebaseAnalytics.getInstance(context)
            firebase.logEvent("successful_billing", bundle)
        }

        fun trackSelectContent(context: Context, asset: VideoAsset, source: ItemSource) {
            val bundle = Bundle().apply {
                putFormattedString(itemType, "video")
                putFormattedString(itemId, asset.id)
                putFormattedString(itemPath, asset.path)
                putFormattedString(itemSource, source.javaClass.simpleName)
            }

            trackEvent(context, "select_content", bundle)
        }

        /**
         * Logs the event with an empty bundle, since no parameters are passed on.
         */
        fun trackShowBilling(context: Context, event: String) {
            trackAction(context, event)
        }

        fun trackRating(context: Context, rating: Float, threshold: Boolean) {
            val bundle = Bundle().apply {
                putFloat(rateParameter, rating)
                putBoolean(rateThresholdParameter, threshold)
            }

            FirebaseAnalytics.getInstance(context).logEvent("rating_internal", bundle)
        }

        /**
         * Null feedback logs nothing at all; otherwise the text is stored under the feedback key,
         * cut to 100 characters.
         */
        fun trackRatingFeedback(context: Context, feedback: String?) {
            feedback?.run {
                val bundle = Bundle().apply {
                    putFormattedString(rateFeedbackParameter, this@run)
                }

                FirebaseAnalytics.getInstance(context).logEvent("rating_feedback", bundle)
            }
        }

        /**
         * Each map entry becomes a string parameter; a null map logs the event with no parameters.
         */
        fun trackAction(context: Context, event: String, parameters: Map<String, String>? = null) {
            val bundle = Bundle().apply {
                parameters?.forEach {
                    putFormattedString(it.key, it.value)
                }
            }

            FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
        }

        /**
         * Keeps the first 40 characters of the key and the first 100 of the value; a 150-character
         * value is stored as its first 100, and shorter strings pass through unchanged.
         */
        private fun BaseBundle.putFormattedString(key: String, value: String) {
            putString(key.take(40), value.take(100))
        }
    }
}
