/*
 * Renders a section title with a one-line ellipsis. When the playback state lists sections, it
 * also shows a chapter "n/total" line. The title falls back from the display section to the
 * fallback section, then to a loading text.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.style.TextOverflow
import cn.bravovio.learn.model.Section
import cn.bravovio.learn.viewmodel.AudioPlaybackState

class SectionTitleContent(val displaySection: Section?, val fallbackSection: Section?, val playbackState: State<AudioPlaybackState>, val displaySectionId: Int?, val sectionId: Int) {
  @Composable
  operator fun invoke() {
          Column {
            Text(text = displaySection?.name ?: fallbackSection?.name ?: "加载中...", style = MaterialTheme.typography.titleMedium, overflow = TextOverflow.Ellipsis, maxLines = 1)
            // 显示章节进度
            if (playbackState.value.sections.isNotEmpty()) {
              // Searches for displaySectionId when it is set and sectionId otherwise. For example,
              // sections with ids 7, 9 and 12 give index 1 for id 9.
              val currentSectionIndex = playbackState.value.sections.indexOfFirst { it.id == (displaySectionId ?: sectionId) }
              // An id that is not found gives -1, so the progress line is hidden instead of
              // showing a wrong position.
              if (currentSectionIndex >= 0) {
                // The index is zero-based, so index 1 of 3 sections displays as 2/3.
                Text(text = "第 ${currentSectionIndex + 1}/${playbackState.value.sections.size} 章节", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
              }
            }
          }
      }
}
