/*
 * Supplies a bold title text styled with the theme's headlineSmall typography. The style is read
 * from MaterialTheme at composition, so it follows the active theme.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal val privacyAndAgreementTitle: @Composable (() -> Unit) = {
    Text(text = "隐私政策和用户协议",
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.headlineSmall,
    )
}
