/*
 * Supplies a single label with a RowScope receiver, usable wherever Row-scoped content is
 * expected.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val viewPrivacyPolicyText: @Composable (RowScope.() -> Unit) = {
    Text(text = "查看隐私政策")
}
