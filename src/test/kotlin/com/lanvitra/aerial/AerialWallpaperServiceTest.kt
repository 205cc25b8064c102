/*
 * Robolectric tests that create AerialWallpaperService, make engines with onCreateEngine and drive
 * them through the lifecycle calls Android would make. JUnit builds a new instance for every test,
 * so each test has its own service and reads AppPreferences from the Koin that is running then;
 * tearDown's TestSupport.reset stops it. Player calls are checked as messages under the
 * "ExoPlayer" log tag, usage events as messages under "FirebaseAnalytics", and GL threads by their
 * thread name. The attach helper supplies only the preview flag, so no window or EGL is set up.
 */
package com.lanvitra.aerial

import android.service.wallpaper.WallpaperService
import com.lanvitra.aerial.player.VideoPlayer
import com.lanvitra.aerial.util.AppPreferences
import com.lanvitra.aerial.util.DayClock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

/** The live wallpaper service, its two engines, and the once-a-day usage event. */
@RunWith(RobolectricTestRunner::class)
class AerialWallpaperServiceTest {

    private val service = Robolectric.buildService(AerialWallpaperService::class.java).create().get()
    /**
     * GlobalContext.get throws if Koin is not running when this test instance is built.
     */
    private val preferences = GlobalContext.get().koin.get<AppPreferences>()

    @After
    fun tearDown() = TestSupport.reset()

    @Test
    fun leanModeChoosesTheEngine() {
        // With neither a remote flag nor a stored choice, the GL engine is used.
        assertTrue(service.onCreateEngine() is AerialWallpaperService.GlEngine)
        // The remote flag decides until the user's own choice is stored.
        TestSupport.useRemoteConfig("lean_mode_enabled" to "true")
        assertTrue(service.onCreateEngine() is AerialWallpaperService.MediaPlayerEngine)
        // A stored false wins over the remote true.
        preferences.setLeanMode(false)
        assertTrue(service.onCreateEngine() is AerialWallpaperService.GlEngine)
        preferences.setLeanMode(true)
        assertTrue(service.onCreateEngine() is AerialWallpaperService.MediaPlayerEngine)
    }

    @Test
    fun mediaPlayerEnginePlaysTheChosenVideoWhileShown() {
        preferences.setAsset(TestSupport.asset("a"))
        preferences.setPlaybackSpeed(1.5f)
        val engine = mediaPlayerEngine(preview = false)

        engine.onVisibilityChanged(true)
        // The first show prepares the asset's URL, then applies the speed, then starts; the order
        // is part of what is checked.
        assertEquals(listOf("prepare https://videos.example/a.mp4", "speed 1.5", "playWhenReady true"), playerLog())
        // Continuous playback is off: hiding rewinds.
        engine.onVisibilityChanged(false)
        assertEquals(listOf("playWhenReady false", "seekTo 0"), playerLog())
        // Same video: no second prepare.
        engine.onVisibilityChanged(true)
        assertEquals(listOf("playWhenReady true"), playerLog())
        preferences.setContinuousPlayback(true)
        engine.onVisibilityChanged(false)
        // With continuous playback on, hiding only pauses: there is no seekTo 0, so the place is
        // kept.
        assertEquals(listOf("playWhenReady false"), playerLog())
        // A newly chosen video is loaded at the next show.
        preferences.setAsset(TestSupport.asset("b"))
        engine.onVisibilityChanged(true)
        assertEquals(listOf("prepare https://videos.example/b.mp4", "playWhenReady true"), playerLog())

        engine.onDestroy()
        // onDestroy releases the player and logs nothing else.
        assertEquals(listOf("release"), playerLog())
    }

    @Test
    fun previewPlaysThePreviewVideoAndSendsNoUsageEvent() {
        preferences.setAsset(TestSupport.asset("applied"))
        preferences.setPreviewAsset(TestSupport.asset("previewed"))
        val engine = mediaPlayerEngine(preview = true)

        engine.onVisibilityChanged(true)
        // Read before playerLog, which clears every tag.
        assertEquals(emptyList<String>(), usageEvents())
        // The previewed asset is loaded, not the applied one.
        assertEquals("prepare https://videos.example/previewed.mp4", playerLog().first())
    }

    @Test
    fun usageEventIsSentAtMostOnceADay() {
        val engine = mediaPlayerEngine(preview = false)

        engine.onVisibilityChanged(true)
        assertEquals(listOf("has_live_wallpaper_today"), usageEvents())
        // The stored day is today's midnight as DayClock computes it.
        assertEquals(DayClock().today, preferences.lastDayWallpaperUsed)
        // usageEvents leaves the log as it is, so the first event is cleared here before the next
        // check.
        ShadowLog.clear()
        engine.onVisibilityChanged(false)
        engine.onVisibilityChanged(true)
        assertEquals(emptyList<String>(), usageEvents())
        // Last used yesterday: today counts again.
        preferences.lastDayWallpaperUsed = DayClock().today - 1
        // Today's midnight minus 1 ms is before midnight, so isAfterTodayAtMidnight gives true and
        // the event is sent again, here without hiding first.
        engine.onVisibilityChanged(true)
        assertEquals(listOf("has_live_wallpaper_today"), usageEvents())
    }

    @Test
    fun glEngineRunsItsThreadWithoutASurfaceAndStopsIt() {
        val engine = service.onCreateEngine() as AerialWallpaperService.GlEngine
        engine.attach(preview = false)
        val holder = engine.surfaceHolder
        // Threads still alive from earlier tests are collected first and subtracted, so only the
        // one this engine starts is left.
        val before = glThreads()
        // onCreate starts the GL thread before any surface exists.
        engine.onCreate(holder)
        val started = glThreads() - before
        assertEquals(1, started.size)

        engine.onVisibilityChanged(true)
        assertEquals(listOf("has_live_wallpaper_today"), usageEvents())
        // No asset was stored, so the default URL is prepared.
        assertEquals(listOf("prepare ${AppPreferences.DEFAULT_URL}", "playWhenReady true"), playerLog())
        engine.onVisibilityChanged(false)

        // onSurfaceDestroyed waits for the GL thread to let go of the surface, and onDestroy for the thread
        // to end; run them aside so a hang fails instead of blocking.
        engine.onSurfaceCreated(holder)
        val destroying = Thread { engine.onSurfaceDestroyed(holder) }.apply { start(); join(10_000) }
        assertFalse("onSurfaceDestroyed did not return", destroying.isAlive)
        // The system may hand the same engine a new surface: the thread is still there to draw on it.
        engine.onSurfaceCreated(holder)
        assertTrue(started.single().isAlive)
        engine.onSurfaceDestroyed(holder)
        // join waits at most 10 s; the assertion below then fails if the thread is still running.
        Thread { engine.onDestroy() }.apply { start(); join(10_000) }
        assertFalse(started.single().isAlive)
        // Releasing the player is the last thing onDestroy logs.
        assertEquals("release", playerLog().last())
    }

    @Test
    fun pausingThePlayerRewindsUnlessAskedToKeepItsPlace() {
        val player = GlobalContext.get().koin.get<VideoPlayer>()
        ShadowLog.clear()
        player.setPlayWhenReady(true)
        player.setPlayWhenReady(false)
        // The one-argument form rewinds to 0 after pausing.
        assertEquals(listOf("playWhenReady true", "playWhenReady false", "seekTo 0"), playerLog())
        player.setPlayWhenReady(true)
        player.setPlayWhenReady(false, resetPosition = false)
        // resetPosition = false pauses without a seekTo.
        assertEquals(listOf("playWhenReady true", "playWhenReady false"), playerLog())
    }

    private fun mediaPlayerEngine(preview: Boolean): WallpaperService.Engine {
        // Lean mode on makes onCreateEngine return the MediaPlayerEngine, as
        // leanModeChoosesTheEngine shows.
        preferences.setLeanMode(true)
        val engine = service.onCreateEngine() as AerialWallpaperService.MediaPlayerEngine
        engine.attach(preview)
        // The engine's own holder, which Android's attach passes to onCreate (its surface is never null).
        engine.onCreate(engine.surfaceHolder)
        // Drops what onCreate logged, so each test sees only its own calls.
        ShadowLog.clear()
        return engine
    }

    /**
     * Engine.isPreview reads the IWallpaperEngineWrapper that Engine.attach stores. Android's attach also
     * opens the wallpaper window and hands the engine a surface (which would start EGL on the GL thread), so
     * only the wrapper is given, carrying the preview flag that the system passes to attach.
     */
    private fun WallpaperService.Engine.attach(preview: Boolean) {
        val unsafe = ReflectionHelpers.getStaticField<sun.misc.Unsafe>(sun.misc.Unsafe::class.java, "theUnsafe")
        // allocateInstance makes the object without running a constructor, so all its other fields
        // keep their default values.
        val wrapper = unsafe.allocateInstance(Class.forName("android.service.wallpaper.WallpaperService\$IWallpaperEngineWrapper"))
        ReflectionHelpers.setField(wrapper, "mIsPreview", preview)
        ReflectionHelpers.setField(this, "mIWallpaperEngine", wrapper)
    }

    /** The player's log since the last call; clears every tag, so read [usageEvents] first. */
    private fun playerLog() = ShadowLog.getLogsForTag("ExoPlayer").map { it.msg }.also { ShadowLog.clear() }

    /**
     * Trimmed and filtered by the event name; the log is not cleared.
     */
    private fun usageEvents() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.trim() }
            .filter { it.startsWith("has_live_wallpaper_today") }

    /**
     * Matches the name GlThread gives its thread in the constructor; only live threads count.
     */
    private fun glThreads() = Thread.getAllStackTraces().keys.filter { it.name == "GlThread" && it.isAlive }.toSet()
}
