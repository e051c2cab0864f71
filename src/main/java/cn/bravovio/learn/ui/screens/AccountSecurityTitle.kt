/*
 * Shows the plain title text "账号与安全" (Account and Security).
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun AccountSecurityTitle() {
    Text("账号与安全")
}
