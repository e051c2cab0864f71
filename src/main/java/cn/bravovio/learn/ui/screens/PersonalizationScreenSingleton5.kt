/*
 * Renders the privacy-commitment section: a bold heading and a bulleted list of promises about how
 * data is used. Both texts use the onTertiaryContainer color role, the foreground that Material 3
 * pairs with tertiaryContainer surfaces. The layout matches the feature-description singleton and
 * differs only in its wording and color role.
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

object PersonalizationScreenSingleton5 {
    @Composable
      operator fun invoke(columnScope: ColumnScope) {
        Column(
            modifier = Modifier.Companion.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Companion.Start
        ) {
            Text(
                text = "🔒 隐私保护",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onTertiaryContainer
            )
            MiscUtils.addVerticalSpacer(8f, modifier = Modifier)
            // Unlike the feature section, this list ends right after its last bullet, with no
            // trailing blank line or closing sentence. Only the intro's \n\n adds an empty line,
            // above the first bullet.
            Text(
                text = "我们承诺：\n\n" +
                        "• 所有数据仅用于改善您的使用体验\n" +
                        "• 不会将您的个人信息分享给第三方\n" +
                        "• 您可以随时查看和删除相关数据\n" +
                        "• 严格遵守相关隐私法规",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onTertiaryContainer,
                lineHeight = 20.sp
            )
        }
    }
}
