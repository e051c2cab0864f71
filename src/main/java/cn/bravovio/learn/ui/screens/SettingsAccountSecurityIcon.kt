/*
 * Renders the account-and-security icon, a Material Person glyph with an accessibility label.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * 账号与安全图标
 */
object SettingsAccountSecurityIcon {
    /**
     * The invoke operator lets callers write SettingsAccountSecurityIcon() like a composable
     * function.
     */
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Person, contentDescription = "账号与安全")
    }
}
