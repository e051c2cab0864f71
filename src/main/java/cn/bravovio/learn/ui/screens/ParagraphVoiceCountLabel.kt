/*
 * Renders a small, muted label showing how many TTS entries the paragraph holds.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.model.Paragraph

/** Small label showing the number of TTS entries of the paragraph */
@Composable
internal fun ParagraphVoiceCountLabel(
    paragraph: Paragraph
) {
    // Shows ttss.size directly, so an empty list reads as 0, and unlike the character-count label
    // the color stays the same for any count.
    Text(
        text = "${paragraph.ttss.size} 语音",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelSmall
    )
}
