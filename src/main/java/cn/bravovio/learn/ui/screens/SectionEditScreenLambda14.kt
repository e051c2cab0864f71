/*
 * Renders the heading "播音员选择" (announcer selection) in headlineSmall type. The explicit SemiBold
 * weight overrides whatever weight that theme style carries.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal object SectionEditScreenLambda14 {
    val `lambda-14`: @Composable (() -> Unit) = @Composable {
        Text(
            text = "播音员选择",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.headlineSmall
        )
    }
}
