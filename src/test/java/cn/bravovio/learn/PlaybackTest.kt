/*
 * Drives the section player and the mini bar through MainActivity, reading results from the app's
 * globalAudioViewModel playback state. Setup logs a user in and seeds a note 唐诗 with a three-line
 * section and a one-line section. Every media source reports 500 ms, so idling the main looper 600
 * ms finishes one line. The tests cover line-by-line play, pause and resume on screen and from the
 * notification, loop modes, a stop broadcast, the mini bar, and a section whose audio is not yet
 * composed.
 */
package cn.bravovio.learn

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import cn.bravovio.learn.viewmodel.AudioPlaybackState
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.server.BackendStub
import stubs.server.SectionRec
import java.time.Duration

/** The section player and the mini bar over the main shell. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var first: SectionRec
    private lateinit var second: SectionRec

    @Before
    fun setUp() {
        TestApp.setUp()
        // The host plays every stand-in WAV as half a second of audio.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val note = BackendStub.addNote(TestApp.logIn().id, "唐诗")
        first = BackendStub.addSection(note.id, "第一节", listOf("一行", "二行", "三行"))
        second = BackendStub.addSection(note.id, "第二节", listOf("四行"))
    }

    /**
     * Current value of the app-wide view model's state; the cast fails unless the application is a
     * DaibeiApplication.
     */
    private val state: AudioPlaybackState
        get() = (TestApp.context as DaibeiApplication).globalAudioViewModel.playbackState.value

    private fun exists(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Waits for the player to reach [condition]. */
    private fun waitFor(condition: (AudioPlaybackState) -> Boolean) = compose.settle { condition(state) }

    /** Lets [ms] of playback pass, then waits for the player to reach [condition]. */
    private fun playFor(ms: Long, condition: (AudioPlaybackState) -> Boolean) {
        // idleFor advances the main looper's clock and runs what falls due, such as a player's
        // completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        waitFor(condition)
    }

    private fun openFirstSection() {
        compose.waitFor("唐诗")
        compose.onNodeWithText("唐诗").performClick()
        compose.waitFor("第一节")
        compose.onNodeWithText("第一节").performClick()
        // Opening is done only when the first section is playing.
        waitFor { it.isPlaying && it.currentSectionId == first.id }
    }

    @Test
    fun `a section plays line by line, stops at its end, pauses and resumes, then moves on in loop-all mode`() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openFirstSection()
            assertEquals(0, state.currentVoiceIndex)
            // Each 600 ms step outlasts one 500 ms line: index 0 to 1, then 1 to 2. After the
            // third line the section stops instead of moving on to 第二节.
            playFor(600) { it.isPlaying && it.currentVoiceIndex == 1 }
            playFor(600) { it.isPlaying && it.currentVoiceIndex == 2 }
            playFor(600) { !it.isPlaying }
            assertEquals(first.id, state.currentSectionId)

            // Tapping a line restarts playback from it.
            compose.onNodeWithText("一行").performClick()
            waitFor { it.isPlaying && it.currentVoiceIndex == 0 }
            compose.onNodeWithContentDescription("暂停").performClick()
            waitFor { !it.isPlaying }
            compose.onNodeWithContentDescription("播放").performClick()
            waitFor { it.isPlaying }

            // The app must post exactly one notification, titled with the current line.
            val notification = shadowOf(TestApp.context.getSystemService(NotificationManager::class.java)).allNotifications.single()
            assertEquals("一行", notification.extras.getString("android.title"))
            // Sending the pause action's PendingIntent must pause just as the on-screen button
            // does.
            notification.actions.single { it.title == "暂停" }.actionIntent.send()
            waitFor { !it.isPlaying }

            // Each tap moves the mode on: 单章节播放, then 单章节循环, then 全部循环, named by the button's
            // content description.
            compose.onNodeWithContentDescription("单章节播放").performClick()
            compose.onNodeWithContentDescription("单章节循环").performClick()
            compose.onNodeWithContentDescription("全部循环").assertExists()
            compose.onNodeWithContentDescription("播放").performClick()
            playFor(600) { it.currentVoiceIndex == 1 }
            playFor(600) { it.currentVoiceIndex == 2 }
            // In loop-all mode the end of the last line moves on to the next section.
            playFor(600) { it.isPlaying && it.currentSectionId == second.id }
            compose.waitFor("四行")
        }
    }

    @Test
    fun `a section stopped from the notification plays on when play is pressed`() {
        // As on a device, a call the player's state doesn't allow throws.
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "ASSERT")
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                openFirstSection()
                // setPackage makes the broadcast go only to this app.
                TestApp.context.sendBroadcast(Intent("cn.bravovio.learn.ACTION_STOP").setPackage(TestApp.context.packageName))
                waitFor { !it.isPlaying }
                compose.onNodeWithContentDescription("播放").performClick()
                // Passes only if playback goes on to the next line after the stop without an
                // invalid-state error.
                playFor(600) { it.isPlaying && it.currentVoiceIndex == 1 }
            }
        } finally {
            System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior")
        }
    }

    @Test
    fun `the mini bar over the shell shows what plays, toggles it and opens the player`() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openFirstSection()
            // The first back leaves the player for the note page, where the mini bar shows the
            // section position; the second back returns to the shell.
            compose.onNodeWithContentDescription("返回").performClick()
            compose.waitFor("第 1/2 章节 • 点击查看详情")
            compose.onNodeWithContentDescription("返回").performClick()
            // Waits for home and for the note page's paging text to be gone.
            compose.settle { exists("首页") && !exists("第 1 页 (共 1 页)") }
            compose.onNodeWithText("第一节").assertExists()
            compose.onNodeWithContentDescription("暂停").performClick()
            waitFor { !it.isPlaying }
            // (the home list's own play buttons sit beside an edit button)
            compose.onNode(hasContentDescription("播放") and !hasAnySibling(hasContentDescription("编辑"))).performClick()
            waitFor { it.isPlaying }
            // Tapping the mini bar's title must reopen the player: the lines show and the mini bar
            // is gone.
            compose.onNodeWithText("第一节").performClick()
            compose.settle { exists("一行") && !exists("第 1/2 章节 • 点击查看详情") }
        }
    }

    @Test
    fun `a section still being synthesised shows the wait and plays once its audio is made`() {
        val note = BackendStub.addNote(BackendStub.users.first().id, "新词")
        // composed = false seeds a section without audio, so the screen shows the wait for 1 of 1
        // lines.
        val pending = BackendStub.addSection(note.id, "未合成", listOf("等一等"), composed = false)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitFor("新词")
            compose.onNodeWithText("新词").performClick()
            compose.waitFor("未合成")
            compose.onNodeWithText("未合成").performClick()
            compose.waitFor("正在合成音频 1/1")
            // Composing is finished only after the wait has shown.
            BackendStub.finishComposing()
            // The wait shows before the player's first status check has answered, so its 5 s re-check may start late:
            // run the clock on in small steps (a line lasts 500 ms) until the section plays.
            compose.settle {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                state.isPlaying && state.currentSectionId == pending.id
            }
        }
    }
}
