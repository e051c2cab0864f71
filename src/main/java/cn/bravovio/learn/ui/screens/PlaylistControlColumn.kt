/*
 * Renders a full-width, padded column of playlist controls: a bold header, two equally wide
 * buttons, a section count and an optional pagination line. Neither button starts playback itself.
 * Each passes a section id up to the caller. The first sends the id of the first section in list
 * order to onPlayAll. The second sends the id of a randomly chosen section to onPlayClick. Both
 * buttons are disabled while sections is empty.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.model.Section
import kotlin.random.Random

@Composable
internal fun PlaylistControlColumn(
    sections: List<Section>,
    paginationStatus: String,
    onPlayAll: (Int) -> Unit,
    onPlayClick: (Int) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
    ) {
        Text("播放控制", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(12.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Button(
                onClick = {
                    if (sections.isNotEmpty()) {
                        // The isNotEmpty check is repeated inside the handler because first()
                        // throws NoSuchElementException on an empty list.
                        val firstSectionId = sections.first().id
                        onPlayAll(firstSectionId)
                    }
                },
                enabled = sections.isNotEmpty(),
                modifier = Modifier.weight(1f),
            ) {
                Text("播放全部")
            }
            OutlinedButton(
                onClick = {
                    if (sections.isNotEmpty()) {
                        // random(Random) picks uniformly, so with three sections each id is sent
                        // with probability one third. Like first(), it throws on an empty list.
                        val randomSectionId = sections.random(Random).id
                        onPlayClick(randomSectionId)
                    }
                },
                enabled = sections.isNotEmpty(),
                modifier = Modifier.weight(1f),
            ) {
                Text("随机播放")
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The count is read from sections.size on each recomposition, so an empty list shows 0.
        Text(
            "共 " + sections.size.toString() + " 个章节",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // An empty status string hides this line instead of leaving a blank row.
        if (paginationStatus.isNotEmpty()) {
            Text(
                paginationStatus,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
