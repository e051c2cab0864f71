/*
 * Renders the editing card for one text-to-speech entry in a list. The card has a header with the
 * entry's index badge and its reorder and delete controls, an optional toggle for custom display
 * text, an announcer picker beside the current voice name, and text fields for the spoken text
 * and, when enabled, the displayed text. TtsItemLambda takes every value and callback at
 * construction, and its invoke() reads them during composition without changing tts. Every edit,
 * toggle, move or delete goes back through a callback, so the caller must rebuild the item with a
 * new Tts, index or totalCount before the screen shows the change. showType and tts.customShow
 * together decide which optional sections appear.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.model.Tts

/**
 * Index is zero-based as the controls use it: up is hidden at 0 and down at totalCount - 1.
 * onDeleteTts receives the index, but the move callbacks take no argument, so the caller must bind
 * them to this item.
 */
class TtsItemLambda(
    private val showType: Int,
    private val tts: Tts,
    private val onCustomShowChange: (Int) -> Unit,
    private val index: Int,
    private val totalCount: Int,
    private val onDeleteTts: (Int) -> Unit,
    private val onMoveTtsUp: () -> Unit,
    private val onMoveTtsDown: () -> Unit,
    private val onSelectAnnouncer: () -> Unit,
    private val onTtsTextChange: (String) -> Unit,
    private val onShowTextChange: (String) -> Unit,
) {
    /**
     * As an operator, invoke lets a built instance be called like a composable function. It keeps
     * no state of its own, so each recomposition redraws only from the constructor values.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // SpaceBetween pushes the badge and title to the start and the action buttons to the
            // end.
            Row(
                modifier = Modifier.Companion.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Surface(
                        shape = RoundedCornerShape(8.dp),
                        color = MaterialTheme.colorScheme.primary,
                    ) {
                        TtsIndexBadge(index = index)
                    }
                    Text(
                        text = "\u8bed\u97f3\u914d\u7f6e",
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.Medium,
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Delete appears only when more than one entry exists, so the last remaining
                    // entry can't be removed from here.
                    if (totalCount > 1) {
                        // remember, keyed on onDeleteTts and index, keeps the same click lambda
                        // across recompositions until either key changes. After a move, the new
                        // index yields a new lambda, so the click deletes the entry's current
                        // position.
                        IconButton(
                            onClick = remember<() -> Unit>(onDeleteTts, index) {
                                { onDeleteTts(index) }
                            },
                        ) {
                            ComposableSingletonsSectionEditScreenKt6.INSTANCE.invoke()
                        }
                    }
                    if (totalCount > 1) {
                        // The move buttons follow the position: with totalCount 3, index 0 shows
                        // only down, index 2 only up, and index 1 both.
                        if (index > 0) {
                            IconButton(onClick = onMoveTtsUp) {
                                ComposableSingletonsSectionEditScreenKt7.INSTANCE.invoke()
                            }
                        }
                        if (index < totalCount - 1) {
                            IconButton(onClick = onMoveTtsDown) {
                                SectionEditScreenSingletons.lambda16()
                            }
                        }
                    }
                }
            }
            // The custom-display toggle exists only when showType is 1. Any other value hides it,
            // and also hides the display-text field below, whatever tts.customShow holds.
            if (showType == 1) {
                Spacer(modifier = Modifier.height(8.dp))
                Surface(
                    modifier = Modifier.fillMaxWidth().clickable(
                        onClick = remember<() -> Unit>(onCustomShowChange, tts) {
                            { onCustomShowChange(if (tts.customShow == 1) 0 else 1) }
                        },
                    ),
                    shape = RoundedCornerShape(8.dp),
                    color = if (tts.customShow == 1) {
                        MaterialTheme.colorScheme.primaryContainer
                    } else {
                        MaterialTheme.colorScheme.surfaceVariant
                    },
                ) {
                    TtsCustomShowRow(
                        tts = tts,
                        onCustomShowChange = onCustomShowChange,
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier.Companion.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The announcer button only signals the caller. The chosen voice comes back inside
                // a new tts, which TtsVoiceNameText shows beside the button.
                FilledTonalButton(
                    onClick = onSelectAnnouncer,
                    shape = RoundedCornerShape(10.dp), // 圆角矩形
                    contentPadding = PaddingValues(16.dp, 10.dp),
                ) {
                    SectionEditScreenSingletons.lambda17(this)
                }
                Surface(
                    shape = RoundedCornerShape(8.dp),
                    color = MaterialTheme.colorScheme.tertiaryContainer,
                ) {
                    TtsVoiceNameText(tts = tts)
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.Companion.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "\u8bed\u97f3\u5185\u5bb9",
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Medium,
                    )
                    Surface(
                        color = when {
                            // The length badge colour steps by character count at 30% alpha: 0 to
                            // 100 uses primary, 101 to 300 secondary, and over 300 error. For
                            // example, 250 characters picks secondaryContainer, and empty text
                            // falls in the first tier.
                            tts.text.length <= 100 -> {
                                MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
                            }

                            tts.text.length <= 300 -> {
                                MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.3f)
                            }

                            else -> {
                                MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.3f)
                            }
                        },
                        shape = RoundedCornerShape(6.dp),
                    ) {
                        TtsTextLengthLabel(tts = tts)
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The field is controlled: it shows tts.text and forwards keystrokes through
                // onTtsTextChange, so typing has no visible effect unless the caller supplies an
                // updated tts. It grows from 3 to 10 lines before scrolling.
                OutlinedTextField(
                    value = tts.text,
                    onValueChange = onTtsTextChange,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = MaterialTheme.typography.bodyMedium,
                    label = {
                        TtsTextLabel()
                    },
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = MaterialTheme.colorScheme.primary,
                        unfocusedBorderColor = MaterialTheme.colorScheme.outline.copy(
                            alpha = 0.5f,
                        ),
                    ),
                    maxLines = 10,
                    minLines = 3,
                )
            }
            // This uses the same showType gate as the toggle plus customShow == 1, so the field
            // appears and disappears as the toggle is tapped.
            if (showType == 1 && tts.customShow == 1) {
                Spacer(modifier = Modifier.height(12.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        modifier = Modifier.Companion.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "\u663e\u793a\u5185\u5bb9",
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Medium,
                        )
                        Surface(
                            color = when {
                                // The thresholds match the spoken-text badge (100 and 300), but
                                // the lowest tier uses tertiaryContainer so the two badges look
                                // different.
                                tts.showText.length <= 100 -> {
                                    MaterialTheme.colorScheme.tertiaryContainer.copy(alpha = 0.3f)
                                }

                                tts.showText.length <= 300 -> {
                                    MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.3f)
                                }

                                else -> {
                                    MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.3f)
                                }
                            },
                            shape = RoundedCornerShape(6.dp),
                        ) {
                            TtsShowTextLengthLabel(tts = tts)
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // Controlled like the spoken-text field, but bound to tts.showText and
                    // onShowTextChange, with a secondary-coloured border when focused.
                    OutlinedTextField(
                        value = tts.showText,
                        onValueChange = onShowTextChange,
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = MaterialTheme.typography.bodyMedium,
                        label = {
                            ComposableSingletonsSectionEditScreenKt4.INSTANCE.invoke()
                        },
                        shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = MaterialTheme.colorScheme.secondary,
                            unfocusedBorderColor = MaterialTheme.colorScheme.outline.copy(
                                alpha = 0.5f,
                            ),
                        ),
                        maxLines = 10,
                        minLines = 3,
                    )
                }
            }
        }
    }
}
