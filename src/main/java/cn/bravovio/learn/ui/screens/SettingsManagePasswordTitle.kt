/*
 * Shows the text for managing password settings, called as SettingsManagePasswordTitle().
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 管理密码设置标题
 */
object SettingsManagePasswordTitle {
    @Composable
    operator fun invoke() {
        Text("管理密码设置")
    }
}
