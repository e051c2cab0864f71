/*
 * Shows the account-and-security title as plain text, called as SettingsAccountSecurityTitle().
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 账号与安全标题
 */
object SettingsAccountSecurityTitle {
    @Composable
    operator fun invoke() {
        Text("账号与安全")
    }
}
