/*
 * Draws the content of the feedback screen's tip card: a bold small heading, a gap, then four
 * bullet points of guidance. As with the header content, invoke is a ColumnScope extension
 * operator, so it is called as FeedbackTipContent() from inside a Column's scope.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.bravovio.learn.MiscUtils

/**
 * 反馈页 - 温馨提示卡片
 */
object FeedbackTipContent {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                "💡 温馨提示", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // The gap between heading and list comes from the shared MiscUtils helper, not from a
            // Spacer.
            MiscUtils.addVerticalSpacer(8f, Modifier)
            // The four bullets are joined with newline characters into one Text, so they wrap as a
            // single block, and lineHeight 20.sp sets the spacing between the lines.
            Text(
                "• 请详细描述问题的具体情况\n" +
                        "• 如有截图或错误信息，可通过邮箱发送给我们\n" +
                        "• 我们会在1-3个工作日内回复您的邮箱\n" +
                        "• 您的反馈对我们改进产品非常重要",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                lineHeight = 20.sp
            )
        }
    }
}
