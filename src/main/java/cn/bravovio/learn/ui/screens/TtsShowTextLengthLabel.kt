/*
 * Shows the length of tts.showText and colours it by size: up to 100 characters uses tertiary, 101
 * to 300 uses secondary, and anything longer uses error.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cn.bravovio.learn.model.Tts

@Composable
fun TtsShowTextLengthLabel(tts: Tts) {
    Text(
        text = "${tts.showText.length} 字",
        style = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.Medium,
        color = when {
            // Length counts UTF-16 units. For example, 300 still gives secondary, while 301 falls
            // through to error.
            tts.showText.length <= 100 -> MaterialTheme.colorScheme.tertiary
            tts.showText.length <= 300 -> MaterialTheme.colorScheme.secondary
            else -> MaterialTheme.colorScheme.error
        },
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
    )
}
