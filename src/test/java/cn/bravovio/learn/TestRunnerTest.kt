/*
 * Runs the package's main() with System.out redirected to a UTF-8 buffer, then checks the merged
 * blank contents and ranges it prints and its closing line.
 */
package cn.bravovio.learn

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class TestRunnerTest {
    @Test
    fun `the self-check program prints the merged blanks`() {
        val out = ByteArrayOutputStream()
        val saved = System.out
        System.setOut(PrintStream(out, true, "UTF-8"))
        try {
            main()
        } finally {
            // Restored in finally, so a main() that throws still leaves later tests printing to
            // the real stream.
            System.setOut(saved)
        }
        val printed = out.toString("UTF-8")
        assertTrue(printed, printed.contains("合并后挖空内容: 二三四五六七\n合并后挖空位置: 1 - 7"))
        assertTrue(printed, printed.contains("合并后挖空内容: 二三四五六\n合并后挖空位置: 1 - 6"))
        assertTrue(printed, printed.trimEnd().endsWith("测试完成!"))
    }
}
