/*
 * Renders one paragraph's card body: a header row with a type badge, an optional voice-count badge
 * and action buttons, followed by a collapsible editor. The card keeps no state of its own. It
 * only reads and flips the caller's isExpanded flag, and it hands every edit upward through
 * callbacks. The Int-taking TTS callbacks are forwarded unchanged to ParagraphItemContent, which
 * supplies the entry index.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.bravovio.learn.model.Paragraph

/**
 * Declared on ColumnScope, so it can only be called from inside a Column's content lambda.
 */
@Composable
internal fun ColumnScope.ParagraphItemCardContent(
    paragraph: Paragraph,
    canDeleteParagraph: Boolean,
    onDeleteParagraph: () -> Unit,
    isFirst: Boolean,
    onMoveUp: () -> Unit,
    isLast: Boolean,
    onMoveDown: () -> Unit,
    isExpanded: MutableState<Boolean>,
    onContentChange: (String) -> Unit,
    onAddTts: () -> Unit,
    onTtsTextChange: (Int, String) -> Unit,
    onCustomShowChange: (Int, Int) -> Unit,
    onShowTextChange: (Int, String) -> Unit,
    onMoveTtsUp: (Int) -> Unit,
    onMoveTtsDown: (Int) -> Unit,
    onSelectAnnouncer: (Int) -> Unit,
    onDeleteTts: (Int) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // SpaceBetween keeps the badges at the start edge and the action buttons at the end edge,
        // however wide the card is.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // A showType of exactly 1 gets the primary container colour, and any other value,
                // such as 0 or 2, falls back to secondary.
                androidx.compose.material3.Surface(shape = androidx.compose.foundation.shape.RoundedCornerShape(20.dp), color = if (paragraph.showType == 1) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.secondaryContainer) {
                    ParagraphTypeRowContent(paragraph)
                }
                // The voice-count badge is left out entirely when the paragraph has no TTS
                // entries, rather than showing a zero count.
                if (paragraph.ttss.isNotEmpty()) {
                    androidx.compose.material3.Surface(shape = androidx.compose.foundation.shape.RoundedCornerShape(12.dp), color = MaterialTheme.colorScheme.surfaceVariant) {
                        ParagraphVoiceCountLabel(paragraph)
                    }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                // Buttons that do not apply are hidden. Delete depends on the caller's flag, and
                // the first and last paragraphs hide up and down, so these callbacks are never
                // fired at a list boundary from here.
                if (canDeleteParagraph) IconButton(onClick = onDeleteParagraph) { Icon(Icons.Default.Delete, null) }
                if (!isFirst) IconButton(onClick = onMoveUp) { Icon(Icons.Default.ArrowUpward, null) }
                if (!isLast) IconButton(onClick = onMoveDown) { Icon(Icons.Default.ArrowDownward, null) }
                // Writing isExpanded.value recomposes both the arrow icon below and the
                // AnimatedVisibility, because both read the same state.
                IconButton(onClick = { isExpanded.value = !isExpanded.value }) {
                    Icon(if (isExpanded.value) Icons.Default.ArrowDropUp else Icons.Default.ArrowDropDown, null)
                }
            }
        }

        AnimatedVisibility(visible = isExpanded.value, enter = androidx.compose.animation.expandVertically() + androidx.compose.animation.fadeIn(), exit = androidx.compose.animation.shrinkVertically() + androidx.compose.animation.fadeOut()) {
            // The returned value is invoked with this, the AnimatedVisibilityScope, so the editor
            // body composes inside the animated container.
            ParagraphItemContent(paragraph = paragraph, onContentChange = onContentChange, onAddTts = onAddTts, onTtsTextChange = onTtsTextChange, onCustomShowChange = onCustomShowChange, onShowTextChange = onShowTextChange, onMoveTtsUp = onMoveTtsUp, onMoveTtsDown = onMoveTtsDown, onSelectAnnouncer = onSelectAnnouncer, onDeleteTts = onDeleteTts)(this)
        }
    }
}
