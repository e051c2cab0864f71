/*
 * Starts MainActivity under Robolectric on a fixed w360dp-h640dp xhdpi screen with native
 * graphics, after seeding BackendStub with one author who owns three notes and logging that author
 * in. Once a note title renders, it prints every text node on screen and draws the window into a
 * PNG.
 */
package cn.bravovio.learn

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.BackendStub
import java.io.File

/**
 * The start harness, not a test (the default test run leaves it out): starts the backend stand-in with a signed-in
 * user and a few notes, launches MainActivity as the launcher does, prints the texts on screen and saves
 * target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        // setUp runs before any BackendStub call, and logIn runs only once the user it is given
        // exists.
        TestApp.setUp()
        val author = BackendStub.createUser(mobile = "13900000009", nickname = "示例作者")
        listOf("英语四级核心词汇", "唐诗三百首", "中国历史年表").forEach { BackendStub.addNote(author.id, it) }
        TestApp.logIn(author)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitUntil(10_000) { compose.onAllNodesWithText("唐诗三百首").fetchSemanticsNodes().isNotEmpty() }
            // The matcher accepts any node that carries a Text property; with the unmerged tree,
            // child texts are printed one per line instead of being folded into their parent.
            val texts = SemanticsMatcher("has text") { SemanticsProperties.Text in it.config }
            compose.onAllNodes(texts, useUnmergedTree = true).fetchSemanticsNodes()
                .forEach { node -> println("screen: " + node.config[SemanticsProperties.Text].joinToString(" ")) }
            // onActivity runs the block on the main thread, where view drawing has to happen.
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The bitmap takes the decor view's laid-out size; at xhdpi one dp is 2 px, so a
                // view 360dp wide gives 720 px.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // The quality argument 100 has no effect on lossless PNG. The relative path
                // resolves against the working directory, and outputStream throws if target/ is
                // missing.
                File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot: target/app-start.png")
            }
        }
    }
}
