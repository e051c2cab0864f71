package cn.bravovio.learn.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * None of the lambdas takes parameters, so the texts are fixed. The title reads its style from
 * MaterialTheme when composed.
 */
object `ComposableSingletons$ReportDialogKt` {
    // Dialog title
    internal val lambda_1: @Composable () -> Unit = {
        Text(
            text = "\u4e3e\u62a5\u5185\u5bb9",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
    }

    // Placeholder of the reason input field
    internal val lambda_2: @Composable () -> Unit = {
        Text("\u8bf7\u586b\u5199\u5177\u4f53\u7684\u4e3e\u62a5\u539f\u56e0...")
    }

    // Label of the cancel button
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Text("取消")
    }
}
