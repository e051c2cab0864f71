/*
 * Plays sections through AudioService while the app's audio player screen drives it. Robolectric's
 * media player shadow gets fixed media info for every source. The service is created with
 * Robolectric, and its binder is registered for the service intent, so the app's bindService
 * reaches this same instance. The test opens the player route for the first of two sections and
 * waits for the service to report playing. It then switches to the second section through the
 * playlist and waits for playing again.
 */
package cn.bravovio.learn

import android.content.ComponentName
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cn.bravovio.learn.audio.AudioService
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.server.BackendStub

/** The service player plays a section; its playlist opens another one in the player. */
@RunWith(RobolectricTestRunner::class)
class ServicePlayerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun `the service player plays a section and its playlist opens the next one`() {
        TestApp.setUp()
        // Every data source gets a 500 ms duration and no preparation delay, so playback can start
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        // The host binds the app's service (Robolectric hands no binder of its own).
        val service = Robolectric.setupService(AudioService::class.java)
        val intent = Intent(TestApp.context, AudioService::class.java)
        shadowOf(TestApp.context as android.app.Application).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(TestApp.context, AudioService::class.java), service.onBind(intent))
        val note = BackendStub.addNote(TestApp.logIn().id, "宋词")
        val first = BackendStub.addSection(note.id, "水调歌头", listOf("明月几时有"))
        BackendStub.addSection(note.id, "念奴娇", listOf("大江东去"))
        TestApp.openRoute("audio/player/${first.id}").use {
            compose.waitFor("水调歌头 - 明月几时有")
            // Polling the service's own state shows that playback started, not just that the
            // screen shows the title.
            compose.settle { service.playbackState.value.isPlaying }
            compose.onNodeWithContentDescription("播放列表").performClick()
            compose.waitFor("念奴娇")
            compose.onNodeWithText("念奴娇").performClick()
            compose.waitFor("念奴娇 - 大江东去")
            compose.settle { service.playbackState.value.isPlaying }
        }
    }
}
