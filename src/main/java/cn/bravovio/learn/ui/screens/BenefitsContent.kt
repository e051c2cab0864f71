/*
 * Renders a fixed membership-benefits block: a primary-colored heading, then the voice-message and
 * chapter-length allowances side by side, then the monthly total on its own line. All figures are
 * literal strings, so changing a quota means editing the text here.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.MiscUtils

object BenefitsContent {
    /**
     * 会员权益显示组件
     */
    @Composable
    fun Content() {
        // The 16dp padding wraps the whole block, and items stack from the top, aligned to the
        // start edge.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "会员权益",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleSmall
            )
            MiscUtils.addVerticalSpacer(8f, Modifier)
            // The row fills the available width, so SpaceBetween pushes the two allowances to
            // opposite edges instead of placing them next to each other.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "• 语音条数：50条",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    text = "• 章节字数：10,000字",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // This uses 4f, smaller than the 8f after the heading, so the monthly line sits closer
            // to the row above it.
            MiscUtils.addVerticalSpacer(4f, Modifier)

            Text(
                text = "• 月度总量：200,000字",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
