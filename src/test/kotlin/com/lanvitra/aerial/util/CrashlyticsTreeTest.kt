/*
 * Checks, through Robolectric's ShadowLog, what the planted CrashlyticsTree sends to Crashlytics,
 * whose calls appear as log lines tagged "Crashlytics".
 */
package com.lanvitra.aerial.util

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.log.Timber
import com.lanvitra.aerial.TestSupport

/** The application plants CrashlyticsTree, which reports every log but VERBOSE to Crashlytics. */
@RunWith(RobolectricTestRunner::class)
class CrashlyticsTreeTest {

    @After
    fun tearDown() = TestSupport.reset()

    private fun crashlytics() = ShadowLog.getLogsForTag("Crashlytics")

    @Test
    fun plantedTreeSkipsVerboseAndReportsOtherLogsWithAnException() {
        assertTrue(Timber.forest().any { it is CrashlyticsTree })

        Timber.tag("Quiet").v("verbose")
        assertTrue(crashlytics().isEmpty())

        Timber.tag("Player").w("stalled")
        // A warning (priority 5) gives four lines in this order: priority, tag and message, then
        // an Exception built from the message, because no throwable was passed.
        assertEquals(listOf("setInt priority=5", "setString tag=Player", "setString message=stalled",
                "logException java.lang.Exception: stalled"), crashlytics().map { it.msg })

        val failure = IllegalStateException("boom")
        Timber.e(failure, "failed")
        // When a throwable is passed, that same instance is expected to be reported, not a
        // wrapper.
        assertSame(failure, crashlytics().last().throwable)
    }
}
