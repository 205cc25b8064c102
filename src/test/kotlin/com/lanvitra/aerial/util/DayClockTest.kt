/*
 * Checks that DayClock.today is the current day's local midnight. It also checks that
 * isAfterTodayAtMidnight returns true for a time before that midnight and for the unset default,
 * and false for midnight itself and for the current time.
 */
package com.lanvitra.aerial.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** The day boundary behind the once-a-day wallpaper usage event. */
class DayClockTest {

    @Test
    fun daysSplitAtLocalMidnight() {
        val clock = DayClock()
        val today = Calendar.getInstance().apply { timeInMillis = clock.today }
        assertEquals(listOf(0, 0, 0, 0), listOf(Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND).map(today::get))
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), today.get(Calendar.DAY_OF_YEAR))

        // Midnight itself counts as today, so the boundary is exclusive.
        assertFalse(clock.isAfterTodayAtMidnight(clock.today))
        assertFalse(clock.isAfterTodayAtMidnight(System.currentTimeMillis()))
        assertTrue(clock.isAfterTodayAtMidnight(clock.today - 1))
        // Never stored (AppPreferences reads an unset day as Long.MAX_VALUE): the first day counts.
        assertTrue(clock.isAfterTodayAtMidnight(AppPreferences.DEFAULT_DATE))
    }
}
