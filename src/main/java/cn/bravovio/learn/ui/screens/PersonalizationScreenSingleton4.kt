/*
 * Renders the feature-description section for personalized recommendations: a bold heading
 * followed by a bulleted paragraph listing what turning the feature on will do. Like the other
 * singletons in this package, it is a stateless composable reached through operator invoke. It
 * spaces its heading and body with MiscUtils.addVerticalSpacer rather than a Compose Spacer.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.bravovio.learn.MiscUtils

object PersonalizationScreenSingleton4 {
    @Composable
      operator fun invoke(columnScope: ColumnScope) {
        Column(
            modifier = Modifier.Companion.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Companion.Start
        ) {
            Text(
                text = "💡 功能说明",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // The gap size is given as a plain Float rather than a dp value, so the helper decides
            // how that number becomes layout space.
            MiscUtils.addVerticalSpacer(8f, modifier = Modifier)
            // The body is one concatenated string: the \n\n after the intro line and before the
            // closing sentence put blank lines around the bullet list. Setting lineHeight to 20.sp
            // keeps wrapped bullet lines evenly spaced.
            Text(
                text = "开启个性化推荐后，我们将：\n\n" +
                        "• 根据您的学习历史推荐相关内容\n" +
                        "• 分析您的兴趣偏好优化推荐算法\n" +
                        "• 在首页为您展示个性化内容\n" +
                        "• 提供更精准的学习建议\n\n" +
                        "您可以随时关闭此功能，我们会尊重您的选择。",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                lineHeight = 20.sp
            )
        }
    }
}
