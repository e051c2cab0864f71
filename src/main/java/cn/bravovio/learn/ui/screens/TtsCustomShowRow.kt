/*
 * Draws a labelled Switch that mirrors tts.customShow as an integer flag: only 1 counts as on, and
 * any other value shows as off. The composable holds no state of its own. Toggling only sends 1 or
 * 0 to onCustomShowChange, so the switch moves only after the caller recomposes it with an updated
 * tts.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cn.bravovio.learn.model.Tts

@Composable
fun TtsCustomShowRow(
    tts: Tts,
    onCustomShowChange: (Int) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            // When the flag is 1, both labels switch from onSurfaceVariant to onPrimaryContainer.
            Text(
                text = "自定义显示",
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Medium,
                color = if (tts.customShow == 1)
                    MaterialTheme.colorScheme.onPrimaryContainer
                else
                    MaterialTheme.colorScheme.onSurfaceVariant
            )
            // The subtitle uses the same colour choice as the title, lowered to 70% alpha.
            Text(
                text = "为此播音设置独立的显示内容",
                style = MaterialTheme.typography.bodySmall,
                color = if (tts.customShow == 1)
                    MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.7f)
                else
                    MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f)
            )
        }

        // Because checked is recomputed from tts on each recomposition, the switch cannot drift
        // from the model.
        Switch(
            checked = tts.customShow == 1,
            onCheckedChange = { enabled ->
                onCustomShowChange(if (enabled) 1 else 0)
            }
        )
    }
}
