/*
 * Renders the note playback screen as one column with an optional playlist panel, an optional
 * settings panel, a content area and a bottom control bar. The content area shows, in order of
 * precedence, a composing status card, the voice lines of the shown section, a placeholder for the
 * fallback section, or a spinner. Two MutableState flags control the panels, and this code only
 * ever clears them. AudioPlaybackState is read-only here and decides what is highlighted and which
 * bar appears. Every tap ends in a GlobalAudioViewModel call, so changes show up on screen only
 * when the view model publishes a new playback state.
 */
package cn.bravovio.learn.ui.screens

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.R
import cn.bravovio.learn.model.Section
import cn.bravovio.learn.viewmodel.AudioPlaybackState
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel

/**
 * Holds everything the screen body needs, so the caller builds one instance and invokes it with
 * the outer padding. displaySection is what the list draws. fallbackSection only supplies a title
 * while voices are still missing.
 */
internal class NotePlayScreenContent(
    private val modifier: Modifier,
    private val displaySection: Section?,
    private val showPlaylistDelegate: MutableState<Boolean>,
    private val playbackStateDelegate: State<AudioPlaybackState>,
    private val globalAudioViewModel: GlobalAudioViewModel,
    private val showSettingsDelegate: MutableState<Boolean>,
    private val listState: LazyListState,
    private val fallbackSection: Section?,
    private val sectionId: Int,
) {

    /**
     * Being an operator, an instance is called like a function, for example content(padding).
     * State objects are read through .value inside composition, so a change to a flag or to the
     * playback state recomposes this body.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The local shadows the property. The caller's padding is applied after fillMaxSize, so
        // every child stays inside the padded area.
        val modifier = modifier
            .fillMaxSize()
            .padding(paddingValues)
        // These locals copy the constructor properties, and the event lambdas below capture them.
        val displaySection = displaySection
        val showPlaylist = showPlaylistDelegate
        val playbackState = playbackStateDelegate
        val globalAudioViewModel = globalAudioViewModel
        val showSettings = showSettingsDelegate
        val listState = listState
        val fallbackSection = fallbackSection
        val sectionId = sectionId

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
        ) {
            // 播放列表面板
            if (showPlaylist.value && playbackState.value.sections.isNotEmpty()) {
                // Shown only when the flag is set and at least one section exists. If the section
                // list is empty, the flag can stay true while nothing appears.
                PlaylistPanel(
                    sections = playbackState.value.sections,
                    currentSectionId = playbackState.value.currentSectionId,
                    onSectionClick = { section ->
                        onPlaylistSectionClick(globalAudioViewModel, playbackState, showPlaylist, section)
                    },
                    onDismiss = {
                        hidePlaylistAction(showPlaylist)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.4f)
                )
                // Once closed, the playlist panel and this divider drop out, and the content box's
                // weight switches from 0.6 to 1.
                Divider()
            }
            
            // 设置面板（自适应高度）
            if (showSettings.value) {
                // Has no weight, so it takes its natural height. The weighted children share the
                // space that is left. When only this panel is open, the content box is the sole
                // weighted child, so its 0.6 still fills all of the remaining height.
                SettingsPanel(
                    onDismiss = {
                        hideSettingsAction(showSettings)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
                Divider()
            }
            
            // 章节内容区域
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(
                        if (showPlaylist.value || showSettings.value) 0.6f else 1f
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Composing takes priority, so the card replaces the voice list even when
                // displaySection already has voices.
                if (playbackState.value.isComposing) {
                    // 显示组合中状态卡片
                    ComposingStatusCard(
                        message = playbackState.value.composingMessage,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                    )
                } else if (displaySection != null && (displaySection.voices?.isNotEmpty() == true)) {
                    // The list keeps its scroll position in the caller's listState, so
                    // recomposition does not reset it. The bottom content padding is 120dp against
                    // 16dp on the other sides.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 120.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Safe to call only because the branch condition has already checked that
                        // voices is non-null and non-empty.
                        buildSectionItems(displaySection, playbackState, globalAudioViewModel, sectionId)
                    }
                } else if (fallbackSection != null) {
                    // 显示基本信息和加载指示器
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Reached when displaySection has no voices but a fallback section is
                        // known, so its name is shown with a loading message.
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_play_list2),
                                contentDescription = null,
                                modifier = Modifier.size(64.dp),
                                tint = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            Text(
                                text = fallbackSection.name,
                                style = MaterialTheme.typography.titleMedium,
                                color = MaterialTheme.colorScheme.onSurface
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = "正在加载语音内容...",
                                style = MaterialTheme.typography.bodyLarge,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                } else {
                    // 显示加载指示器
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Reached when the view model is not composing and neither section has
                        // content to show.
                        CircularProgressIndicator()
                    }
                }
            }

            // 播放控制栏（固定在底部）
            val shouldShowControls = displaySection != null && (displaySection.voices?.isNotEmpty() == true) || playbackState.value.currentSectionId > 0
            // Because && binds tighter than ||, this is (displaySection has voices) ||
            // currentSectionId > 0. For example, with displaySection null and currentSectionId 5,
            // the simplified bar below is chosen.
            if (shouldShowControls) {
                val currentSection = displaySection
                // Re-checks the voices on a local val so Kotlin can smart-cast it. The full bar
                // therefore wins whenever the shown section has voices, even if currentSectionId
                // is 0.
                if (currentSection != null && currentSection.voices?.isNotEmpty() == true) {
                    Log.i("NotePlayScreen", "显示完整播放控制栏")
                    PlaybackControlBar(
                        playbackState = playbackState.value,
                        onPlayPause = {
                            onPlayButtonClick(currentSection, globalAudioViewModel, sectionId, playbackState)
                        },
                        onPrevious = {
                            previousVoiceAction(globalAudioViewModel)
                        },
                        onNext = {
                            nextVoiceAction(globalAudioViewModel)
                        },
                        onPreviousSection = {
                            previousSectionAction(globalAudioViewModel)
                        },
                        onNextSection = {
                            nextSectionAction(globalAudioViewModel)
                        },
                        onSeek = { position ->
                            seekToAction(globalAudioViewModel, position)
                        },
                        onLoopModeChange = {
                            toggleLoopModeAction(globalAudioViewModel)
                        },
                        modifier = Modifier.fillMaxWidth()
                    )
                } else if (playbackState.value.currentSectionId > 0) {
                    // 显示简化版播放控制栏（有播放状态时）
                    Log.i("NotePlayScreen", "显示简化播放控制栏（有播放状态）")
                    // Fallback bar for when something is playing but the shown section has no
                    // voices. It shows only the raw section id and a toggle.
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        tonalElevation = 8.dp,
                        shadowElevation = 8.dp
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "ID: ${playbackState.value.currentSectionId}",
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.bodyMedium
                            )
                            // Toggles directly instead of going through onPlayButtonClick, because
                            // no section with voices is available to start from.
                            IconButton(onClick = { globalAudioViewModel.togglePlayPause() }) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_play_list2),
                                    contentDescription = null
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The helpers take all state as parameters instead of reading instance fields, so each one
     * depends only on what the caller passes in.
     */
    companion object {
        /**
         * Selecting a section hands the whole current section list to the view model, with the
         * chosen id as the position, and then plays that section's first voice from its first TTS
         * entry at ttsIndex 0. firstVoice.ttss must be non-empty, because first() throws on an
         * empty list.
         */
        private fun onPlaylistSectionClick(
            globalAudioViewModel: GlobalAudioViewModel,
            playbackState: State<AudioPlaybackState>,
            showPlaylist: MutableState<Boolean>,
            section: Section,
        ) {
            Log.i("NotePlayScreen", "点击播放列表中的章节: ${section.name} (ID: ${section.id})")
            val model = globalAudioViewModel
            val currentState = playbackState.value

            // If the list is empty, setPlaylist is skipped. The panel that raises this click only
            // renders when sections is non-empty.
            if (currentState.sections.isNotEmpty()) {
                model.setPlaylist(currentState.sections, section.id)
            }
            val firstVoice = section.voices?.firstOrNull()
            if (firstVoice != null) {
                Log.i("NotePlayScreen", "开始播放章节: ${section.name}, 语音: ${firstVoice.text}")
                globalAudioViewModel.playAudio(
                    url = firstVoice.ttss.first().fileUrl,
                    title = firstVoice.text,
                    sectionId = section.id,
                    noteId = section.noteId,
                    ttsIndex = 0
                )
            } else {
                Log.w("NotePlayScreen", "章节 ${section.id} 没有语音内容")
            }
            // The panel closes even when the section had no voice and nothing started playing.
            showPlaylist.value = false
        }

        /**
         * Emits one clickable Text per voice. The list index is sent as ttsIndex, so tapping the
         * third line calls playAudio with ttsIndex = 2. isCurrentSection compares section ids
         * only, so every line of the section turns primary-coloured while that section plays, not
         * just the active voice.
         */
        private fun LazyListScope.buildSectionItems(
            section: Section,
            playbackState: State<AudioPlaybackState>,
            globalAudioViewModel: GlobalAudioViewModel,
            sectionId: Int,
        ) {
            // The !! depends on the caller's non-empty voices check made before the LazyColumn.
            val voices = section.voices!!
            itemsIndexed(voices) { index, voice ->
                val isCurrentSection = playbackState.value.currentSectionId == section.id
                Text(
                    text = voice.text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            globalAudioViewModel.playAudio(
                                url = voice.ttss.first().fileUrl,
                                title = voice.text,
                                sectionId = section.id,
                                noteId = section.noteId,
                                ttsIndex = index
                            )
                        },
                    color = if (isCurrentSection) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                )
            }
        }

        /**
         * Toggles play/pause only when this section is already the current one and the id is
         * non-zero. Otherwise it starts the first voice. For example, with currentSectionId 0 and
         * section.id 0, the button restarts from the first voice instead of toggling. With no
         * voices, nothing happens.
         */
        private fun onPlayButtonClick(
            section: Section,
            globalAudioViewModel: GlobalAudioViewModel,
            sectionId: Int,
            playbackState: State<AudioPlaybackState>,
        ) {
            Log.i("NotePlayScreen", "播放按钮点击 - currentSectionId: ${playbackState.value.currentSectionId}, targetSectionId: ${section.id}")

            if (playbackState.value.currentSectionId == section.id && playbackState.value.currentSectionId != 0) {
                Log.i("NotePlayScreen", "切换播放/暂停状态")
                globalAudioViewModel.togglePlayPause()
            } else {
                Log.i("NotePlayScreen", "开始播放第一个语音: sectionId=${section.id}, voiceIndex=0")
                section.voices?.firstOrNull()?.let { voice ->
                    globalAudioViewModel.playAudio(
                        url = voice.ttss.first().fileUrl,
                        title = voice.text,
                        sectionId = section.id,
                        noteId = section.noteId,
                        ttsIndex = 0
                    )
                }
            }
        }

        /**
         * Each helper from here to the end forwards a single control-bar event to the view model
         * and adds no checks of its own.
         */
        private fun toggleLoopModeAction(globalAudioViewModel: GlobalAudioViewModel) {
            globalAudioViewModel.toggleLoopMode()
        }

        private fun previousVoiceAction(globalAudioViewModel: GlobalAudioViewModel) {
            globalAudioViewModel.previousVoice()
        }

        private fun nextVoiceAction(globalAudioViewModel: GlobalAudioViewModel) {
            globalAudioViewModel.nextVoice()
        }

        private fun previousSectionAction(globalAudioViewModel: GlobalAudioViewModel) {
            globalAudioViewModel.previousSection()
        }

        private fun nextSectionAction(globalAudioViewModel: GlobalAudioViewModel) {
            globalAudioViewModel.nextSection()
        }

        private fun seekToAction(globalAudioViewModel: GlobalAudioViewModel, position: Int) {
            globalAudioViewModel.seekTo(position)
        }

        /**
         * Clearing the flag hides the panel on the next recomposition. Nothing in this code sets
         * it back to true.
         */
        private fun hidePlaylistAction(showPlaylist: MutableState<Boolean>) {
            showPlaylist.value = false
        }

        private fun hideSettingsAction(showSettings: MutableState<Boolean>) {
            showSettings.value = false
        }
    }
}
