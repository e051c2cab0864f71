/*
 * Renders the account security intro block: a bold, primary-coloured heading, a gap, then a
 * one-line description saying the screen manages account safety settings such as closing the
 * account.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.MiscUtils

@Composable
internal fun ColumnScope.AccountSecurityHeaderContent() {
    // The inner Column pads all four sides by 16dp and stacks its children from the top-left, so
    // both texts line up on the start edge.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "🔐 账号与安全",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary,
        )
        // Separates the heading from the description by passing 8f and an empty Modifier to
        // MiscUtils.addVerticalSpacer.
        MiscUtils.addVerticalSpacer(8f, Modifier)
        Text(
            text = "管理您的账号安全设置，包括注销账号等重要操作。",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
        )
    }
}
