/*
 * Renders the change-password icon, reusing the Material Person glyph.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * 修改密码图标
 */
object SettingsChangePasswordIcon {
    @Composable
    operator fun invoke() {
        // Screen readers announce this label, since the glyph alone matches the
        // account-and-security icon.
        Icon(Icons.Default.Person, contentDescription = "修改密码")
    }
}
