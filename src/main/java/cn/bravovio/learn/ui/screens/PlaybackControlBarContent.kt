/*
 * Draws an audio playback bar: a seek row with elapsed time, a slider and total duration, then a
 * row of transport buttons. The caller passes an AudioPlaybackState and one callback per control.
 * invoke only reads that state and hands user actions to the callbacks. The seek row and the four
 * navigation buttons appear only when currentSectionId is nonzero; otherwise 40dp spacers take the
 * buttons' places. Slider movements go through seekToFraction, which turns the 0..1 fraction into
 * a position for onSeek.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.viewmodel.AudioPlaybackState

/**
 * Each callback goes straight to a button's onClick, except onSeek, which receives the position
 * computed in seekToFraction.
 */
internal class PlaybackControlBarContent(
    private val playbackState: AudioPlaybackState,
    private val onSeek: (Int) -> Unit,
    private val onLoopModeChange: () -> Unit,
    private val onPreviousSection: () -> Unit,
    private val onPrevious: () -> Unit,
    private val onPlayPause: () -> Unit,
    private val onNext: () -> Unit,
    private val onNextSection: () -> Unit
) {
    @Composable
    operator fun invoke() {
        val state = playbackState
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When currentSectionId equals 0, the seek row and the 8dp gap beneath it are skipped
            // entirely.
            if (state.currentSectionId != 0) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both time labels have a fixed 48dp width, so the weighted slider between
                    // them takes whatever width remains.
                    Text(
                        text = formatTime(state.currentPosition),
                        modifier = Modifier.width(48.dp),
                        style = MaterialTheme.typography.bodySmall
                    )
                    // The slider keeps its default 0..1 range, so position 30000 with duration
                    // 120000 shows at 0.25. A zero duration would divide to NaN or infinity, so
                    // the slider shows 0 instead.
                    Slider(
                        value = if (state.duration > 0) state.currentPosition.toFloat() / state.duration.toFloat() else 0f,
                        onValueChange = { seekToFraction(state, onSeek, it) },
                        modifier = Modifier.weight(1f),
                        colors = SliderDefaults.colors(
                            thumbColor = MaterialTheme.colorScheme.primary,
                            activeTrackColor = MaterialTheme.colorScheme.primary,
                            inactiveTrackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)
                        )
                    )
                    Text(
                        text = formatTime(state.duration),
                        modifier = Modifier.width(48.dp),
                        style = MaterialTheme.typography.bodySmall,
                        textAlign = TextAlign.End
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The loop mode button is always shown, with its icon built from the current
                // state.
                IconButton(
                    onClick = onLoopModeChange,
                    modifier = Modifier.size(40.dp)
                ) { LoopModeIcon(state).createIcon() }
                // Spacers match the 40dp button size, so the SpaceEvenly row keeps six equal slots
                // and the loop and play/pause buttons stay in the same places with or without a
                // section.
                if (state.currentSectionId != 0) {
                    // Section jumps are disabled when there are fewer than two sections.
                    IconButton(
                        onClick = onPreviousSection,
                        modifier = Modifier.size(40.dp),
                        enabled = state.sections.size > 1
                    ) { NotePlayScreenLambda6() }
                } else {
                    Spacer(modifier = Modifier.size(40.dp))
                }
                if (state.currentSectionId != 0) {
                    // Whether this button is enabled comes from canNavigateLeft in the state; this
                    // composable does no range checks of its own.
                    IconButton(
                        onClick = onPrevious,
                        modifier = Modifier.size(40.dp),
                        enabled = state.canNavigateLeft
                    ) { NotePlayScreenLambda7() }
                } else {
                    Spacer(modifier = Modifier.size(40.dp))
                }
                // Play/pause is larger at 56dp and, like the loop button, is shown regardless of
                // section.
                IconButton(
                    onClick = onPlayPause,
                    modifier = Modifier.size(56.dp)
                ) { PlayPauseIcon(state).createIcon() }
                if (state.currentSectionId != 0) {
                    IconButton(
                        onClick = onNext,
                        modifier = Modifier.size(40.dp),
                        enabled = state.canNavigateRight
                    ) { NotePlayScreenSingletons.lambda8(currentComposer, 0) }
                } else {
                    Spacer(modifier = Modifier.size(40.dp))
                }
                if (state.currentSectionId != 0) {
                    IconButton(
                        onClick = onNextSection,
                        modifier = Modifier.size(40.dp),
                        enabled = state.sections.size > 1
                    ) { NotePlayScreenSingletons.lambda9(currentComposer, 0) }
                } else {
                    Spacer(modifier = Modifier.size(40.dp))
                }
            }
        }
    }

    companion object {
        // Maps the slider fraction back to a position within the track.
        fun seekToFraction(
            state: AudioPlaybackState,
            onSeek: (Int) -> Unit,
            f: Float
        ) {
            // The product is a Float, and toInt truncates toward zero. A fraction of 0.25 with
            // duration 120000 seeks to 30000, and 0.3333 with duration 1000 gives 333.3, which
            // seeks to 333. With a zero duration, every fraction seeks to 0.
            onSeek((f * state.duration).toInt())
        }
    }
}
