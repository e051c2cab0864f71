/*
 * Renders a small text label with the length of the paragraph body, colored by which size band
 * that length falls into.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.model.Paragraph

/** Small label showing character count of the paragraph body */
@Composable
internal fun ParagraphCharCountLabel(
    paragraph: Paragraph
) {
    // Counts UTF-16 code units of content, so a character outside the Basic Multilingual Plane
    // counts as two, and an empty body shows 0.
    val charCount = paragraph.content.length
    Text(
        text = "$charCount 字",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = when {
            // Bands are inclusive and checked in order: 100 gets primary, 101 through 500
            // secondary, and 501 or more error; for example, 250 gives secondary.
            charCount <= 100 -> MaterialTheme.colorScheme.primary
            charCount <= 500 -> MaterialTheme.colorScheme.secondary
            else -> MaterialTheme.colorScheme.error
        },
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelSmall
    )
}
