/*
 * Renders the editor for one paragraph as a padded vertical column: an optional content field, the
 * paragraph's TTS entries in list order, and a button that adds another entry. Nothing here
 * changes the paragraph itself. Each edit, move, announcer pick, delete or add is handed to a
 * callback from the caller, and the screen only changes once the caller supplies an updated
 * paragraph and the UI recomposes. The per-entry callbacks take the entry's position in
 * paragraph.ttss, so that list's order is what links each visible row to the entry it changes.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.model.Paragraph
import cn.bravovio.learn.model.Tts

/**
 * Holds one paragraph snapshot and its callbacks. Each callback that takes an Int first is called
 * with the zero-based position of the TTS entry it concerns.
 */
class ParagraphItemContent(
    private val paragraph: Paragraph,
    private val onContentChange: (String) -> Unit,
    private val onAddTts: () -> Unit,
    private val onTtsTextChange: (Int, String) -> Unit,
    private val onCustomShowChange: (Int, Int) -> Unit,
    private val onShowTextChange: (Int, String) -> Unit,
    private val onMoveTtsUp: (Int) -> Unit,
    private val onMoveTtsDown: (Int) -> Unit,
    private val onSelectAnnouncer: (Int) -> Unit,
    private val onDeleteTts: (Int) -> Unit,
) {


    /**
     * Lays out in three steps: the content editor, shown only when showType is 2; then one item
     * per TTS entry; then the add button. For any other showType the content field and its
     * character-count header are left out entirely.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier
                .padding(top = 16.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            ) {
            // Show type 2: the paragraph content is edited here and shown above its TTS entries
            if (paragraph.showType == 2) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                    ) {
                    Text(
                        text = "显示内容（单条显示可对应多个播音）",
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Medium,
                    )
                    // Picks a tint from the content length, each at 30% alpha, with both bounds
                    // inclusive. For example, 100 characters gives primaryContainer, 101 to 500
                    // give secondaryContainer, and 600 gives errorContainer.
                    val containerColor = when {
                        paragraph.content.length <= 100 -> MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
                        paragraph.content.length <= 500 -> MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.3f)
                        else -> MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.3f)
                    }
                    // Wraps the character-count label in a small rounded badge that uses the
                    // length-based tint.
                    Surface(
                        shape = RoundedCornerShape(6.dp),
                        color = containerColor,
                        content = { ParagraphCharCountLabel(paragraph) },
                    )
                }
                Spacer(
                    modifier = Modifier.height(8.dp),
                )
                // A controlled field: it always displays paragraph.content and reports each edit
                // only through onContentChange. A typed change stays visible only if the caller
                // stores it and recomposes. The box grows from 3 up to 10 visible lines.
                OutlinedTextField(
                    value = paragraph.content,
                    onValueChange = onContentChange,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = MaterialTheme.typography.bodyMedium,
                    label = { Text("段落内容") },
                    maxLines = 10,
                    minLines = 3,
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = MaterialTheme.colorScheme.primary,
                        unfocusedBorderColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.5f),
                    ),
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            
            // 已配置播音
            paragraph.ttss.forEachIndexed { index: Int, tts: Tts ->
                val count = paragraph.ttss.size
                // Every item gets the paragraph's showType, so all entries render under the same
                // mode as the content section above.
                val showType = paragraph.showType
                // Builds an item object and immediately invokes it. Each per-item callback
                // captures the current index, so a text edit "x" on the third entry becomes
                // onTtsTextChange(2, "x"). onDeleteTts is passed through unbound, so the item has
                // to supply the index itself.
                TtsItemLambda(
                    tts = tts,
                    index = index,
                    totalCount = count,
                    showType = showType,
                    onTtsTextChange = { it -> onTtsTextChange(index, it) },
                    onCustomShowChange = { it -> onCustomShowChange(index, it) },
                    onShowTextChange = { it -> onShowTextChange(index, it) },
                    onMoveTtsUp = { onMoveTtsUp(index) },
                    onMoveTtsDown = { onMoveTtsDown(index) },
                    onSelectAnnouncer = { onSelectAnnouncer(index) },
                    onDeleteTts = onDeleteTts
                )()
                // Adds spacing only between entries, never after the last one. Three entries get
                // two spacers, and the fixed spacer below separates the list from the button.
                if (index < paragraph.ttss.size - 1) {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }

            // Always present, so the button keeps its gap even with no TTS entries. When showType
            // is not 2 and the list is empty, it is the first thing under the top padding.
            Spacer(modifier = Modifier.height(16.dp))
            // 添加播音按钮
            OutlinedButton(
                onClick = onAddTts,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(
                    1.dp,
                    MaterialTheme.colorScheme.primary.copy(alpha = 0.5f)
                )
            ) {
                with(ComposableSingletonsSectionEditScreenKt5.INSTANCE) { invoke() }
            }

        }
    }
}
