/*
 * Shows the text for managing account and security settings, called as
 * SettingsManageAccountSecurityTitle().
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 管理账号安全设置标题
 */
object SettingsManageAccountSecurityTitle {
    @Composable
    operator fun invoke() {
        Text("管理账号和安全设置")
    }
}
