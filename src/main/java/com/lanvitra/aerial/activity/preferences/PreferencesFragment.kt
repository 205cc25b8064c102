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
import com.lanvitra.aerial.item.value.TextValue
import com.lanvitra.aerial.util.AnalyticsTracker
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreferencesFragment : Fragment() {

    companion object {
        /**
         * Twelve grid columns. Each item sets its own width through the adapter's span lookup.
         */
        private const val SPAN_COUNT = 12
    }

    private val viewModel by viewModel<PreferencesViewModel>()
    private val groupAdapter = GroupAdapter<GroupieViewHolder>().apply { setSpanCount(SPAN_COUNT) }

    //region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fragment_preferences, container, false)

    override fun onStart() {
        super.onStart()
        // Uses the fragment as the lifecycle owner. Every state delivered to render rebuilds the
        // whole list.
        viewModel.connect(this, ::render)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager must share the adapter's span count and lookup, or item widths will
        // not match the grid.
        val layoutManager = GridLayoutManager(context, groupAdapter.spanCount).apply {
            spanSizeLookup = groupAdapter.spanSizeLookup
        }
        requireView().findViewById<RecyclerView>(ViewIds.preferenceList).apply {
            adapter = groupAdapter
            setLayoutManager(layoutManager)
            // Each render replaces every item, so with an animator each state change would animate
            // the rows even when nothing visible changed.
            itemAnimator = null
        }
    }

    //endregion

    //region Rendering

    private fun render(state: PreferencesState) {
        // Only the off and on values force a night mode. Anything else, including auto, follows
        // the system setting.
        AppCompatDelegate.setDefaultNightMode(when (state.darkMode) {
            PreferenceMode.DarkModeOff.mode -> AppCompatDelegate.MODE_NIGHT_NO
            PreferenceMode.DarkModeOn.mode -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        })

        // The list is rebuilt in full from the state on every render. The adapter diffs it against
        // the previous list.
        groupAdapter.update(listOf(
                // Application
                CategoryNameItem(StringId(R.string.title_application)),
                PopupItem(
                        title = StringId(R.string.dark_mode),
                        summary = StringId(R.string.dark_mode_summary),
                        selectedItem = state.darkMode,
                        selectListener = ItemActionParameter { viewModel.sendAction(
                                PreferencesAction.SelectDarkMode(it.toMode())) }),
                DividerItem(),

                // Wallpaper
                CategoryNameItem(StringId(R.string.title_wallpaper)),
                ToggleItem(
                        title = StringId(R.string.playback_speed)),
                SliderItem(
                        value = state.videoSpeed,
                        min = 0.25f,
                        max = 0.5f,
                        maxLevels = 2f,
                        changeListener = ItemActionParameter { viewModel.sendAction(
                                PreferencesAction.UpdateVideoSpeed(it)) }),
                ToggleItem(
                        title = StringId(R.string.continuous_playback),
                        summary = StringId(R.string.continuous_playback_summary),
                        isChecked = state.videoContinuousPlayback,
                        changeListener = ItemActionParameter { viewModel.sendAction(
                                PreferencesAction.UpdateContinuousPlayback(it)) }),
                ToggleItem(
                        title = StringId(R.string.lean_mode),
                        summary = StringId(R.string.lean_mode_summary),
                        isChecked = state.videoLeanMode,
                        changeListener = ItemActionParameter { viewModel.sendAction(
                                PreferencesAction.UpdateLeanMode(it)) }),
                DividerItem(),

                // Social
                CategoryNameItem(StringId(R.string.title_social)),
                RowItem(
                        title = StringId(R.string.share_with_friends),
                        iconRes = R.drawable.ic_share_24dp,
                        actionListener = ActionCallbackItem {
                            // The event is tracked before the screen opens, so it is recorded even
                            // if the launch then fails.
                            AnalyticsTracker.trackAction(requireContext(), "navigate_to_share_the_app")
                            showShare()
                        }),
                RowItem(
                        title = StringId(R.string.rate_on_the_play_store),
                        iconRes = R.drawable.ic_rate_review_24dp,
                        actionListener = ActionCallbackItem {
                            AnalyticsTracker.trackAction(requireContext(), "navigate_to_review")
                            showRating()
                        }),
                RowItem(
                        title = StringId(R.string.connect_with_us),
                        iconRes = R.drawable.ic_email_24dp,
                        actionListener = ActionCallbackItem {
                            AnalyticsTracker.trackAction(requireContext(), "navigate_to_feedback")
                            showFeedbackForm()
                        }),
                DividerItem(),

                // Footer: the version text is resolved but a fixed caption is shown instead
                getString(R.string.version_x, "3.0.0").let {
                    CaptionItem(text = TextValue("Modded By Example Modder"))
                }
        ))
    }

    //endregion

    //region Navigation

    private fun showShare() {
        // A chooser lets the user pick the sharing app each time instead of using a saved default.
        startActivity(Intent.createChooser(
                Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.share_body))
                },
                resources.getString(R.string.share_using)))
    }

    private fun showRating() {
        // The market scheme needs an installed app that handles it. Without one, startActivity
        // throws ActivityNotFoundException.
        startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.example.aerial")
        ))
    }

    private fun showFeedbackForm() {
        // Opens the feedback page in a Custom Tab, which keeps the user inside the app's task.
        CustomTabsIntent.Builder().build().
                launchUrl(context, Uri.parse(getString(R.string.feedback_url)))
    }

    //endregion

    //region Preferences

    private fun Int.toMode() = when(this) {
        // Maps popup menu item ids to modes. Unknown ids fall back to auto, which matches the
        // fallback in render.
        R.id.dark_mode_off -> PreferenceMode.DarkModeOff
        R.id.dark_mode_on -> PreferenceMode.DarkModeOn
        else -> PreferenceMode.DarkModeAuto
    }

    //endregion
}
