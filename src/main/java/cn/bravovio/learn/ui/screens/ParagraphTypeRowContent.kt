/*
 * Shows a compact row with a small icon and a text label for the paragraph's showType. A single
 * boolean computed inside the row drives the icon, its tint, the label text and the text color.
 * Type 1 uses the on-primary-container color and every other type uses the on-secondary-container
 * color.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.model.Paragraph

/** Row showing the paragraph's output type chip (single/multi broadcast) */
@Composable
internal fun ParagraphTypeRowContent(
    paragraph: Paragraph
) {
    // spacedBy puts a fixed 6.dp gap between the icon and the text, and the padding sits around
    // both of them.
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Only showType 1 counts as single; 0, negative or any other value falls through to the
        // multi branch.
        val isSingleBroadcast = paragraph.showType == 1
        // The icon has a null contentDescription, so accessibility services skip it and rely on
        // the text next to it.
        Icon(
            when {
                isSingleBroadcast -> Icons.Default.Search
                else -> Icons.Default.Settings
            },
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = when {
                // The tint uses the same on-container color as the text below, so icon and label
                // always match; the row sets no background of its own.
                isSingleBroadcast -> MaterialTheme.colorScheme.onPrimaryContainer
                else -> MaterialTheme.colorScheme.onSecondaryContainer
            }
        )
        Text(
            text = when {
                isSingleBroadcast -> "单播音"
                else -> "多播音"
            },
            color = when {
                isSingleBroadcast -> MaterialTheme.colorScheme.onPrimaryContainer
                else -> MaterialTheme.colorScheme.onSecondaryContainer
            },
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
