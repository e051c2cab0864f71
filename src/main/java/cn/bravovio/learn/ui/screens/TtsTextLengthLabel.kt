/*
 * Shows the length of tts.text and colours it by size: up to 100 characters uses primary, 101 to
 * 300 uses secondary, and more uses error.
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
fun TtsTextLengthLabel(tts: Tts) {
    Text(
        text = "${tts.text.length} 字",
        style = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.Medium,
        color = when {
            // The limits are inclusive, so a length of exactly 100 stays primary.
            tts.text.length <= 100 -> MaterialTheme.colorScheme.primary
            tts.text.length <= 300 -> MaterialTheme.colorScheme.secondary
            else -> MaterialTheme.colorScheme.error
        },
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
    )
}
