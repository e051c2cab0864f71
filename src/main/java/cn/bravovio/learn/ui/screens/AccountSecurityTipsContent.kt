/*
 * Renders a padded block of safety tips about account deletion: a bold heading, a gap, then small,
 * muted text listing what deletion does.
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
import cn.bravovio.learn.MiscUtils

@Composable
internal fun ColumnScope.AccountSecurityTipsContent() {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = "💡 安全提示", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
        MiscUtils.addVerticalSpacer(8f, Modifier)
        // A single Text holds all four bullets, split by \n, so they share one style. The bullets
        // say deletion is immediate and cannot be undone, and that it permanently wipes personal
        // data, including study records and favourites.
        Text(text = "• 注销账号立即生效，不可恢复\n• 所有个人数据将被永久删除\n• 包括学习记录、收藏内容等\n• 请确保已备份重要信息", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
