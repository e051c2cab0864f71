/*
 * Renders a padded column of account details for one User: a themed title, a gap, then label/value
 * rows drawn by InfoRow. The rows show the ID, the registration date, an optional VIP row, and the
 * fans and likes counts, all read straight from the user object.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.bravovio.learn.model.User

internal class EditUserProfileScreenKt5151(private val user: User) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = "账号信息", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(8.dp))

            InfoRow("用户ID", user.id.toString())

            // 取前 10 个字符作为日期
            val formattedDate = user.createdAt?.take(10) ?: "未知"
            // A null createdAt shows the 未知 placeholder, and a string shorter than 10 characters
            // is shown whole, since take neither pads nor throws.
            InfoRow("注册时间", formattedDate)

            // The membership row is drawn only when vip is true; non-VIP users get no row at all.
            if (user.vip) {
                InfoRow("会员状态", "VIP用户")
            }

            InfoRow("粉丝数", user.fansCount.toString())
            InfoRow("点赞数", user.likesCount.toString())
        }
    }
}
