/*
 * Shows a compact comparison of plan limits: an info icon with a heading, then two side-by-side
 * CompactLimitItem cards for ordinary and member users. Each card receives its title and its voice
 * and text limits as preformatted strings, plus an isPremium flag, and the row gives both cards
 * equal width.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.MiscUtils

object MembershipLimitsContent {
    /**
     * 会员限制信息显示组件，展示不同用户类型的功能限制
     */
    @Composable
    fun ColumnScope.Content() {
        // Because Content extends ColumnScope, it can only be called inside a Column. This inner
        // Column, full width with 12dp padding, lays out its own children.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 标题区域
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // contentDescription is null, so accessibility services skip the icon and announce
                // only the heading text beside it.
                Icon(
                    imageVector = Icons.Default.Info,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                // The heading uses onSurface with medium weight, while only the icon carries the
                // primary color.
                Text(
                    text = "会员权益",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // Below this gap both cards get weight 1f, so after the 8dp spacing each takes half
            // the remaining width; in a 300dp row each card is 146dp.
            MiscUtils.addVerticalSpacer(8f, Modifier)

            // 限制说明
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // 普通用户
                CompactLimitItem(
                    title = "普通用户",
                    audioLimit = "4条",
                    textLimit = "800字",
                    isPremium = false,
                    modifier = Modifier.weight(1f)
                )

                // 会员用户
                CompactLimitItem(
                    title = "会员用户",
                    audioLimit = "50条",
                    textLimit = "10K字",
                    isPremium = true,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}
