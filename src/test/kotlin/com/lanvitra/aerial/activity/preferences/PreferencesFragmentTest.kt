/*
 * Tests for the preferences screen, opened from the main screen's options menu while the catalog
 * is empty. Its list is looked up inside the main activity. openPreferences stores the activity
 * controller in main, which tearDown later destroys before it restores the process-wide night
 * mode. Rows are found by their title text among the RecyclerView's laid-out children. Stored
 * values are read back through the AppPreferences instance from Koin. A dark-mode change recreates
 * the activity, so code after such a change fetches main.get() again rather than keeping an old
 * reference.
 */
package com.lanvitra.aerial.activity.preferences

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import com.lanvitra.aerial.R
import com.lanvitra.aerial.TestSupport
import com.lanvitra.aerial.activity.main.MainActivity
import com.lanvitra.aerial.util.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * row() only searches rows the RecyclerView has laid out, so the tall screen is what keeps every
 * row reachable.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PreferencesFragmentTest {

    /**
     * Every test must call openPreferences, because tearDown reads this property.
     */
    private lateinit var main: ActivityController<MainActivity>

    /**
     * A preferences screen left alive would take part in the next test's dark-mode change (AppCompat
     * recreates every live activity) and render its own old mode again, so the screen is destroyed first.
     */
    @After
    fun tearDown() {
        main.pause().stop().destroy()
        // The default night mode is static across the process and would carry over into the next
        // test without this.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        TestSupport.reset()
    }

    /** Opens the main screen on an empty catalog and chooses Preferences in its options menu. */
    private fun openPreferences(): Activity {
        TestSupport.useCatalog()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The preferences list is then looked up inside this same main activity.
        shadowOf(main.get()).clickMenuItem(R.id.preferences)
        // Runs the main looper's queued work, so the screen is shown before the activity is
        // returned.
        idle()
        return main.get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun preferences() = GlobalContext.get().koin.get<AppPreferences>()

    /** The list row showing [title]. */
    private fun row(activity: Activity, title: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.preferenceList)
        val text = activity.getString(title)
        // Exactly one laid-out row must carry the title; none or several fail single().
        return (0 until list.childCount).map(list::getChildAt).single { v -> TestSupport.views(v).any { it is TextView && it.text == text } }
    }

    /** Clicks the dark-mode row, then the entry [choice] of the popup menu it opens. */
    private fun chooseDarkMode(activity: Activity, choice: Int) {
        row(activity, R.string.dark_mode).performClick()
        // The dark-mode row opens a popup window, whose content holds a ListView of menu entries.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val menu = TestSupport.views(popup.contentView).filterIsInstance<ListView>().single()
        // The entry is found by comparing its title with the choice's string, since the popup's
        // order is not assumed.
        val position = (0 until menu.adapter.count).single { (menu.adapter.getItem(it) as MenuItem).title == activity.getString(choice) }
        // The click is dispatched with a null view; the position and id are enough for the list's
        // item listener.
        menu.performItemClick(null, position, menu.adapter.getItemId(position))
        idle()
    }

    @Test
    fun menuOpensPreferencesWithVersionCaption() {
        val activity = openPreferences()
        assertEquals(activity.getString(R.string.version_x, "3.0.0"),
                activity.findViewById<TextView>(R.id.version_name).text.toString())
    }

    @Test
    fun darkModeChoicesAreStoredAndApplied() {
        openPreferences()
        // Stored codes by choice: system default is 2, off is 0, on is 1, each with its matching
        // AppCompat night mode.
        for ((choice, stored, nightMode) in listOf(
                Triple(R.string.dark_mode_system_default, 2, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
                Triple(R.string.dark_mode_off, 0, AppCompatDelegate.MODE_NIGHT_NO),
                Triple(R.string.dark_mode_on, 1, AppCompatDelegate.MODE_NIGHT_YES))) {
            chooseDarkMode(main.get(), choice) // the activity in use (a mode change recreates it)
            assertEquals(stored, preferences().getInt(AppPreferences.DARK_MODE))
            assertEquals(nightMode, AppCompatDelegate.getDefaultNightMode())
        }
    }

    @Test
    fun speedSliderStoresTheSpeedOnRelease() {
        val activity = openPreferences()
        val slider = TestSupport.views(activity.findViewById(R.id.preferenceList)).filterIsInstance<Slider>().single()
        // The slider runs from 0.5 to 2 in steps of 0.25 and starts at 1.
        assertEquals(listOf(0.5f, 2f, 0.25f, 1f), listOf(slider.valueFrom, slider.valueTo, slider.stepSize, slider.value))
        // 1.75 lies on the step grid (0.5 plus five steps of 0.25); setting the value alone is not
        // expected to store it.
        slider.value = 1.75f
        // An ACTION_UP event stands for the user letting go, which is when the speed is saved.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))
        idle()
        assertEquals(1.75f, preferences().playbackSpeed)
    }

    @Test
    fun continuousPlaybackAndLeanModeTogglesAreStored() {
        val activity = openPreferences()
        // Both toggles start off.
        assertFalse(preferences().continuousPlayback)
        assertFalse(preferences().leanMode)
        // The switch itself, and the row around the other switch.
        TestSupport.views(row(activity, R.string.continuous_playback)).filterIsInstance<SwitchCompat>().single().performClick()
        idle()
        row(activity, R.string.lean_mode).performClick()
        idle()
        assertTrue(preferences().continuousPlayback)
        assertTrue(preferences().leanMode)
    }

    @Test
    fun shareRateAndFeedbackRowsOpenTheirScreens() {
        val activity = openPreferences()
        // Each nextStartedActivity call takes the most recent intent off the shadow, so every
        // check reads the intent its own row started.
        row(activity, R.string.share_with_friends).performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)

        row(activity, R.string.rate_on_the_play_store).performClick()
        val rate = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market", rate.data!!.scheme)

        row(activity, R.string.connect_with_us).performClick()
        val feedback = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, feedback.action)
        assertEquals(activity.getString(R.string.feedback_url), feedback.dataString)
        // The session extra shows the feedback link is opened as a Custom Tab rather than a plain
        // browser view.
        assertTrue(feedback.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }
}
