/*
 * Renders the agreement screen's welcome card body: a centered bold title over a centered
 * explanatory sentence, inside an inner Column padded 20dp. The lambda has a ColumnScope receiver
 * so it fits slots that require that scope, but its body never uses the scope and builds its own
 * Column.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * 协议页欢迎卡片内容
 */
internal val AgreementScreenLambda3: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Primary color with bold headlineMedium makes this the card's title.
        Text(
            text = "欢迎使用青枫",
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineMedium
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Column's horizontalAlignment only centers the Text box as a whole. TextAlign.Center is
        // still needed so that each wrapped line of this longer sentence is centered rather than
        // start-aligned.
        Text(
            text = "为了更好地保护您的权益，请您仔细阅读以下协议",
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
