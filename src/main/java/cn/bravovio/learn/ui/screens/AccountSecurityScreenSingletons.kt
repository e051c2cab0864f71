/*
 * Holds a parameterless composable lambda that lays out the text of the account-deletion
 * confirmation as one Column. The Column contains a medium-weight question, a muted lead-in line
 * and a red list of consequences. Because it is a stored value and not a function, the same
 * instance can be passed directly wherever content of type @Composable () -> Unit is expected.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * 注销账号确认对话框内容
 */
internal val AccountSecurityScreenLambda8: @Composable () -> Unit = {
    Column {
        // Medium weight at bodyLarge makes the question the most prominent line, above the smaller
        // explanatory text.
        Text(
            text = "您确定要注销账号吗？",
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyLarge
        )
        // The 8dp gap separates the question from the explanation, and the later 4dp gap keeps the
        // lead-in close to its list.
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "注销后将发生以下情况：",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(4.dp))
        // All four bullets are one string split by newline characters, so they form a single Text.
        // The error color marks them as irreversible consequences.
        Text(
            text = "• 立即生效，不可恢复\n• 所有个人数据永久删除\n• 学习记录和收藏内容丢失\n• 需要重新注册才能使用",
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
