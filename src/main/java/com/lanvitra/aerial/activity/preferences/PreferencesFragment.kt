/*
 * Shows the settings screen as one grid-backed list and turns user input into PreferencesAction
 * messages. The PreferencesStore from Koin is connected in onStart with render as its callback.
 * render applies the night mode from the given PreferencesState and rebuilds the whole item list.
 * Each item's callback sends an action back through sendAction instead of changing state itself.
 * The social rows log an analytics event and then leave the screen through an intent or a Custom
 * Tab.
 */
package com.lanvitra.aerial.activity.preferences

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvitra.aerial.R
import com.lanvitra.aerial.ViewIds
import com.lanvitra.aerial.items.CaptionItem
import com.lanvitra.aerial.items.CategoryNameItem
import com.lanvitra.aerial.items.DividerItem
import com.lanvitra.aerial.items.PopupItem
import com.lanvitra.aerial.items.RowItem
import com.lanvitra.aerial.items.SliderItem
import com.lanvitra.aerial.items.ToggleItem
import com.lanvitra.aerial.item.value.ActionCallbackItem
import com.lanvitra.aerial.item.value.ItemActionParameter
import com.lanvitra.aerial.item.value.StringId
import com.lanvitra.aerial.item.value.Text
import com.lanvitra.aerial.util.AnalyticsTracker
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreferencesFragment : Fragment() {

    companion object {
        /**
         * The grid is 12 columns wide, and the adapter's span size lookup lets each item claim how
         * many of them it fills.
         */
        private const val SPAN_COUNT = 12
    }

    private val viewModel by viewModel<PreferencesStore>()
    /**
     * Held by the fragment rather than the view, so update always diffs against the last list this
     * adapter showed.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>().apply { setSpanCount(SPAN_COUNT) }

    //region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fragment_preferences, container, false)

    override fun onStart() {
        super.onStart()
        // Registers render as the state callback each time the fragment starts; onViewCreated has
        // already attached the adapter by then, so the first render lands in a ready list.
        viewModel.connect(this, ::render)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the span count back from the adapter so the layout manager and the items' span
        // sizes use the same 12 columns.
        val layoutManager = GridLayoutManager(context, groupAdapter.spanCount).apply {
            spanSizeLookup = groupAdapter.spanSizeLookup
        }
        requireView().findViewById<RecyclerView>(ViewIds.preferenceList).apply {
            adapter = groupAdapter
            setLayoutManager(layoutManager)
            // With no item animator, the frequent full-list updates from render do not animate the
            // rows that changed.
            itemAnimator = null
        }
    }

    //endregion

    //region Rendering

    private fun render(state: PreferencesState) {
        // Any darkMode value other than the Off and On modes falls back to following the system
        // setting.
        AppCompatDelegate.setDefaultNightMode(when (state.darkMode) {
            PreferenceMode.DarkModeOff.INSTANCE.mode -> AppCompatDelegate.MODE_NIGHT_NO
            PreferenceMode.DarkModeOn.INSTANCE.mode -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        })

        // Groupie's update diffs this fresh list against the one on screen, so rebuilding every
        // item on each state change only touches what differs.
        groupAdapter.update(listOf(
                // Application
                CategoryNameItem(StringId(R.string.title_application)),
                PopupItem(
                        titleValue = StringId(R.string.dark_mode),
                        subtitleValue = StringId(R.string.dark_mode_summary),
                        valueIndex = state.darkMode,
                        onChosen = ItemActionParameter { viewModel.sendAction(
                                PreferencesAction.SelectDarkMode(it.toMode())) }),
                DividerItem(),

                // Wallpaper
                CategoryNameItem(StringId(R.string.title_wallpaper)),
                ToggleItem(
                        titleValue = StringId(R.string.playback_speed)),
                SliderItem(
                        valueProgress = state.speed,
                        steps = 0.25f,
                        minimum = 0.5f,
                        maximum = 2f,
                        onValueChange = ItemActionParameter { viewModel.sendAction(
                                PreferencesAction.UpdateVideoSpeed(it)) }),
                ToggleItem(
                        titleValue = StringId(R.string.continuous_playback),
                        subtitleValue = StringId(R.string.continuous_playback_summary),
                        isToggled = state.isContinuousPlayback,
                        onToggled = ItemActionParameter { viewModel.sendAction(
                                PreferencesAction.UpdateContinuousPlayback(it)) }),
                ToggleItem(
                        titleValue = StringId(R.string.lean_mode),
                        subtitleValue = StringId(R.string.lean_mode_summary),
                        isToggled = state.isLeanMode,
                        onToggled = ItemActionParameter { viewModel.sendAction(
                                PreferencesAction.UpdateLeanMode(it)) }),
                DividerItem(),

                // Social
                CategoryNameItem(StringId(R.string.title_social)),
                RowItem(
                        titleValue = StringId(R.string.share_with_friends),
                        icon = R.drawable.ic_share_24dp,
                        onClick = ActionCallbackItem {
                            // Logs the event before navigating; the rating and feedback rows below
                            // follow the same pattern with their own event names.
                            AnalyticsTracker.trackAction(requireContext(), "navigate_to_share_the_app")
                            showShare()
                        }),
                RowItem(
                        titleValue = StringId(R.string.rate_on_the_play_store),
                        icon = R.drawable.ic_rate_review_24dp,
                        onClick = ActionCallbackItem {
                            AnalyticsTracker.trackAction(requireContext(), "navigate_to_review")
                            showRating()
                        }),
                RowItem(
                        titleValue = StringId(R.string.connect_with_us),
                        icon = R.drawable.ic_email_24dp,
                        onClick = ActionCallbackItem {
                            AnalyticsTracker.trackAction(requireContext(), "navigate_to_feedback")
                            showFeedbackForm()
                        }),
                DividerItem(),

                // Footer: the version text
                getString(R.string.version_x, "3.0.0").let {
                    // The version is fixed as 3.0.0 and formatted into version_x, so it must be
                    // edited here when the release changes.
                    CaptionItem(title = Text(it))
                }
        ))
    }

    //endregion

    //region Navigation

    private fun showShare() {
        // Wrapping the send intent in a chooser makes Android show the app picker each time
        // instead of reusing a default share target.
        startActivity(Intent.createChooser(
                Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    // Only plain text is shared: the share_body string goes in EXTRA_TEXT,
                    // matching the text/plain type.
                    putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.share_body))
                },
                resources.getString(R.string.share_using)))
    }

    private fun showRating() {
        // An installed store app resolves the market scheme and opens the listing for the package
        // id written in the URI, not the id read from the running app.
        startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.example.aerial")
        ))
    }

    private fun showFeedbackForm() {
        // Opens the feedback URL from resources in a Custom Tab built with the builder's default
        // settings.
        CustomTabsIntent.Builder().build().
                launchUrl(requireContext(), Uri.parse(getString(R.string.feedback_url)))
    }

    //endregion

    //region Preferences

    private fun Int.toMode() = when(this) {
        // Converts the view id that the dark mode popup reports into a PreferenceMode; for example
        // dark_mode_on gives DarkModeOn, and any id other than the two listed gives DarkModeAuto.
        R.id.dark_mode_off -> PreferenceMode.DarkModeOff.INSTANCE
        R.id.dark_mode_on -> PreferenceMode.DarkModeOn.INSTANCE
        else -> PreferenceMode.DarkModeAuto.INSTANCE
    }

    //endregion
}
