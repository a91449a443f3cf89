/*
 * Drives the app's video players under Robolectric against TestBackend's server. Each test
 * registers fake media on the server and their durations with ShadowMediaPlayer, then opens a
 * player through the same click or routing path the app uses. It then advances the paused main
 * looper so that preparation, completion and timed UI changes happen. Controllers go into players
 * so closePlayers can end them after each test, except in the last test, which ends its own.
 * Clicks wait in real time before firing, and drags are spaced out so consecutive gestures are not
 * read as one double tap.
 */
package com.cyvofen.x.shadduck

import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.courses.CourseVideoFragment
import app.courses.VideoItemClickListener
import app.jump2.CommonConfigs
import app.model.VideoItem
import app.util.JsBridgeUtils
import com.cyvofen.shadduck.video.KidsStyleVideoActivity
import com.cyvofen.shadduck.video.MediaBgService
import com.cyvofen.shadduck.video.SimpleVideoPlayActivity
import com.cyvofen.x.shadduck.FirstRunTest.Companion.findText
import com.cyvofen.x.shadduck.FirstRunTest.Companion.findView
import com.cyvofen.x.shadduck.TestBackend.waitFor
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity
import com.cyvofen.x.shadduck.ui.widget.CommonVideoCover
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/**
 * The simple player opened from a course's replay list (playing, time,
 * pause, the playlist, completion and the loop mode, the seek, volume and brightness gestures,
 * the cast panel finding no TV), and the album player opened from the home tab's album (favourite,
 * play mode, lock, the audio mode handed to MediaBgService and back).
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each test reads the server TestBackend.start set up for it.
     */
    private val server get() = TestBackend.server

    /**
     * Controllers added here are torn down by closePlayers; a controller built without being added
     * must be destroyed by its test.
     */
    private val players = mutableListOf<ActivityController<*>>()

    /**
     * Walks each controller down its lifecycle in Android's order: pause, then stop, then destroy.
     */
    @After
    fun closePlayers() = players.forEach { it.pause().stop().destroy() }

    @Before
    fun setUp() {
        TestBackend.start()
        // Drops any stored homepage config so none carries over from an earlier test.
        CommonConfigs.store.remove("key_homepage_config")
    }

    /** Stores a media file under [name] and tells the MediaPlayer shadow the [url] lasts [ms]. */
    private fun media(name: String, url: String, ms: Int): String {
        // The one-byte body only has to exist; the length the player reports comes from the media
        // info registered next.
        server.putFile(name, byteArrayOf(0))
        // MediaInfo(ms, 0) gives the duration and a preparation delay of 0, so the player prepares
        // as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(ms, 0))
        return url
    }

    /**
     * Advances the main looper's clock by ms and runs what falls due; with 0 it runs only work
     * already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Text of the first TextView in the latest toast's view; fails with an exception when no toast
     * was shown.
     */
    private fun toast() = findView(ShadowToast.getLatestToast().view!!, TextView::class.java) { true }!!.text.toString()

    /** Clicks [view] once its listener's one-second throttle has passed. */
    private fun click(view: View) {
        // Sleeps in real time rather than advancing the looper clock.
        Thread.sleep(1000)
        view.performClick()
        // Runs what the click posted, so the next assertion sees its effect.
        idle()
    }

    private fun replayPlayer(ms: Int): SimpleVideoPlayActivity {
        // Two items, ids 5 and 6, whose URLs point at the server's files and both last ms.
        val videos = listOf("Bear", "Fox").mapIndexed { i, name ->
            VideoItem(5L + i, name, "", 0, media("$name.mp4", server.baseUrl + "/files?name=$name.mp4", ms), "")
        }
        // Clicking the first item makes the app start the player; Robolectric records the intent
        // instead of launching it.
        VideoItemClickListener(videos[0], CourseVideoFragment.VideoListAdapter(videos.toMutableList()), 0).onSafeClick(View(app))
        // setup takes the activity through create, start and resume on that recorded intent.
        val player = Robolectric.buildActivity(SimpleVideoPlayActivity::class.java, shadowOf(app).nextStartedActivity).also { players += it }.setup().get()
        idle()
        return player
    }

    @Test
    fun aCourseReplayPlaysThroughItsListAndFindsNoTv() {
        val player = replayPlayer(3000)
        assertTrue(player.player.isPlaying)
        assertEquals("Bear", player.titleView.text.toString())
        // 3000 ms is shown as 00:03; waitFor retries until the text matches.
        waitFor { player.durationView.text == "00:03" }

        click(player.fullscreenButton)
        assertFalse(player.player.isPlaying)
        click(player.playlistButton)
        val list = player.findViewById<RecyclerView>(R.id.videoList)
        // The RecyclerView only creates rows once measured and laid out, so findText has views to
        // search.
        list.measure(0, 0)
        list.layout(0, 0, 600, 1000)
        // The title's parent is the clickable row.
        click(findText(list) { it.text == "Fox" }!!.parent as View)
        assertEquals("Fox", player.titleView.text.toString())
        assertTrue(player.player.isPlaying)

        idle(3000) // Fox ends: the list loops back to Bear
        assertEquals("Bear", player.titleView.text.toString())
        // Laying out again lets the rows rebind to the item that now plays.
        list.layout(0, 0, 600, 1000)
        val covers = listOf("Bear", "Fox").map { (findView(list, TextView::class.java) { t -> t.text == it }!!.parent as View).findViewById<CommonVideoCover>(R.id.cover) }
        // Only the playing item, Bear, shows PLAYING on its cover.
        assertEquals(listOf(CommonVideoCover.PlayingState.PLAYING, CommonVideoCover.PlayingState.NONE), covers.map { it.playingState })
        click(player.loopButton)
        assertEquals("已开启单集循环", toast())
        idle(3000) // Bear ends and plays again
        assertEquals("Bear", player.titleView.text.toString())
        assertTrue(player.player.isPlaying)

        // A headset-plug broadcast with state 0 reports a headset removed; the player is expected
        // to pause on it.
        app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0))
        idle()
        assertFalse(player.player.isPlaying)
        click(player.leboButton)
        // Half a second passes before the cast search's toast is read.
        idle(500)
        assertEquals("未找到可投屏的设备", toast())
    }

    @Test
    fun dragsOnTheVideoSeekAndRaiseTheVolumeAndTheBrightness() {
        val player = replayPlayer(60000)
        val video = player.textureView
        // The gesture code's own screen width, so the fractions below land in its left, middle and
        // right regions.
        val width = player.player.gestureState.screenWidth
        fun drag(x: Float, dx: Float, dy: Float) {
            val t = SystemClock.uptimeMillis()
            // All three events share the time t.
            video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 400f, 0))
            video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, 400f + dy, 0))
            video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, 400f + dy, 0))
            idle()
            Thread.sleep(400) // two downs within 300 ms make a double tap
        }
        val audio = app.getSystemService(AudioManager::class.java)
        // Starting at 5 lets one step up be checked as 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)

        drag(width / 2, 304f, 0f) // 300 px to the right: 15 s on
        // A window of one second leaves room around the 15 s jump.
        assertTrue(player.player.videoPlayer.currentPosition in 15000L..16000L)
        // A vertical drag near the right edge changes the volume.
        drag(width * 0.9f, 0f, -300f) // one step up a move
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // The same drag near the left edge changes the window brightness.
        drag(width * 0.1f, 0f, -300f)
        assertTrue(player.window.attributes.screenBrightness > 0.5f)
    }

    @Test
    fun anAlbumFromTheHomeTabPlaysWithFavouritePlayModeLockAndAudioMode() {
        // The user id is needed to read this user's favourites back from the server.
        val userId = TestBackend.signIn().get("userId").asLong
        server.setHomePage(JsonParser.parseString(
            """[{"id":6,"type":7,"title":"听故事","data":[{"id":61,"title":"三只小猪","picUrl":""}]}]"""
        ).asJsonArray)
        server.setAlbum(JsonParser.parseString(
            """{"id":61,"name":"三只小猪","displayType":1,"materials":[
                {"id":1,"name":"Straw house","url":"pig1.mp4"},{"id":2,"name":"Brick house","url":"pig2.mp4"}]}"""
        ).asJsonObject)
        // buildPreviewUrl gives the URLs the player will request, so the shadow knows their 3000
        // ms length.
        listOf("pig1.mp4", "pig2.mp4").forEach { media(it, JsBridgeUtils.buildPreviewUrl(it), 3000) }
        val home = Robolectric.buildActivity(PhoneHomepageActivity::class.java).setup().get()
        // waitFor returns the view once the home page has loaded and shows the album title.
        val album = waitFor { findText(home.window.decorView) { it.text == "三只小猪" } }
        // Clears earlier launches so the next started activity is the album's.
        shadowOf(app).clearNextStartedActivities()
        album.performClick()
        val intent = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(KidsStyleVideoActivity::class.java.name, intent.component!!.className)

        val player = Robolectric.buildActivity(KidsStyleVideoActivity::class.java, intent).also { players += it }.setup().get()
        idle()
        val b = player.binding
        assertEquals(listOf("三只小猪", "共2集", "Straw house"), listOf(b.labelText, b.episodeCountText, b.titleText).map { it.text.toString() })
        assertTrue(player.player.isPlaying)

        click(b.volumeText)
        // Waits until the server's favourites hold exactly material 1, the first episode.
        waitFor { server.favourites(userId).map { it.asJsonObject["id"].asLong } == listOf(1L) }
        waitFor { b.volumeText.text == "已收藏" }
        click(b.volumeText)
        waitFor { b.volumeText.text == "收藏" }
        assertEquals(0, server.favourites(userId).size())

        // speedText switches the play mode; one click reaches the single-episode loop checked
        // here.
        click(b.speedText)
        assertEquals("单曲循环", b.speedText.text.toString())
        idle(3000) // the episode ends and plays again
        assertEquals("Straw house", b.titleText.text.toString())
        click(b.nextIcon)
        assertEquals("Brick house", b.titleText.text.toString())

        // While locked, the back icon is hidden.
        click(b.lockIcon)
        assertEquals(View.INVISIBLE, b.backIcon.visibility)
        idle(4000) // the lock hides
        assertEquals(View.GONE, b.lockIcon.visibility)
        // A tap on the video brings the lock icon back, and a long press on it unlocks.
        click(b.videoTexture)
        assertEquals(View.VISIBLE, b.lockIcon.visibility)
        assertTrue(b.lockIcon.performLongClick())
        assertEquals(View.VISIBLE, b.backIcon.visibility)

        click(b.topView)
        assertEquals("只听模式下，可切换至后台播放", toast())
        // Entering audio mode starts MediaBgService.
        val service = shadowOf(app).nextStartedService
        assertEquals(MediaBgService::class.java.name, service.component!!.className)
        // startCommand(0, 1) passes flags 0 and start id 1, as the first start of the service
        // would.
        val bg = Robolectric.buildService(MediaBgService::class.java, service).create().startCommand(0, 1).get()
        // The service runs in the foreground with a notification that can reopen the player.
        assertNotNull(shadowOf(bg).lastForegroundNotification.contentIntent)
        assertTrue(player.player.isPlaying)
        // A second click leaves audio mode and stops the service.
        click(b.topView)
        assertEquals(MediaBgService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun aReplayLeftWhileItPreparesPlaysOnlyOnceBack() {
        val url = media("Bear.mp4", server.baseUrl + "/files?name=Bear.mp4", 3000)
        // Registering again replaces the entry media made, adding a 1000 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 1000))
        val video = VideoItem(5L, "Bear", "", 0, url, "")
        VideoItemClickListener(video, CourseVideoFragment.VideoListAdapter(mutableListOf(video)), 0).onSafeClick(View(app))
        val controller = Robolectric.buildActivity(SimpleVideoPlayActivity::class.java, shadowOf(app).nextStartedActivity).also { players += it }
        // Paused straight after setup, before the 1000 ms preparation can finish.
        val player = controller.setup().pause().get()
        // 2000 ms passes the preparation while paused; playback must not begin then.
        idle(2000)
        assertFalse(player.player.isPlaying)
        controller.resume()
        idle()
        assertTrue(player.player.isPlaying)
    }

    @Test
    fun aReplayClosedWhileItPreparesReleasesItsPlayer() {
        val created = mutableListOf<ShadowMediaPlayer>()
        // Collects the shadow of every MediaPlayer created from here on.
        ShadowMediaPlayer.setCreateListener { _, shadow -> created += shadow }
        val url = media("Bear.mp4", server.baseUrl + "/files?name=Bear.mp4", 3000)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 1000))
        val video = VideoItem(5L, "Bear", "", 0, url, "")
        VideoItemClickListener(video, CourseVideoFragment.VideoListAdapter(mutableListOf(video)), 0).onSafeClick(View(app))
        val controller = Robolectric.buildActivity(SimpleVideoPlayActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // single fails unless exactly one created player uses this URL.
        val shadow = created.single { it.dataSource == DataSource.toDataSource(url) }
        // Still PREPARING: the 1000 ms delay has not been idled through.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadow.state)
        controller.pause().stop().destroy()
        // END is the state a released MediaPlayer reaches.
        waitFor { shadow.state == ShadowMediaPlayer.State.END }
    }
}
