/*
 * Draws the content of the feedback screen's top explanatory card: an icon and a bold heading side
 * by side, then one sentence of body text below them. The object's invoke is an operator extension
 * on ColumnScope, so code inside a Column's scope calls FeedbackHeaderContent() like a function,
 * and code outside a ColumnScope cannot call it at all.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.R

/**
 * 反馈页 - 顶部说明卡片
 */
object FeedbackHeaderContent {
    @Composable
    operator fun ColumnScope.invoke() {
        // The receiver ColumnScope is not used here; it only limits where this can be called, and
        // this inner Column supplies the 16dp padding on every side.
        Column(modifier = Modifier.padding(16.dp)) {
            // Icon and heading share a vertical center line, with 8dp between them.
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Icon and heading both use the theme's primary color so they read as one title.
                Icon(
                    painter = painterResource(R.drawable.ic_feedback),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )
                Text(
                    "我们重视您的意见",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // onPrimaryContainer is the Material content color paired with a primaryContainer
            // background.
            Text(
                "请详细描述您遇到的问题或建议，我们会认真对待每一条反馈，并尽快回复您。",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onPrimaryContainer
            )
        }
    }
}
