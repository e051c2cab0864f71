/*
 * Shows the voice name on a single line and truncates it with an ellipsis when it is too long.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cn.bravovio.learn.model.Tts

@Composable
fun TtsVoiceNameText(tts: Tts) {
    // A null voiceName falls back to a fixed default label, but an empty string is shown as it is.
    Text(
        text = tts.voiceName ?: "默认播音员",
        style = MaterialTheme.typography.bodyMedium,
        fontWeight = FontWeight.Medium,
        color = MaterialTheme.colorScheme.onTertiaryContainer,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
    )
}
