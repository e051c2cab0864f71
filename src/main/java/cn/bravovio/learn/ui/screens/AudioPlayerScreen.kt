/*
 * Plays one section through AudioViewModel and mirrors its uiState flow on screen. On entry, and
 * whenever sectionId changes, it fetches the page of sections around sectionId with
 * NetworkUtil.getSectionPosition and keeps it in a remembered list. It then hands a copy of that
 * list to the view model as the playlist and starts playback at initialVoiceIndex. The current
 * section and note ids come from uiState once it reports a non-zero value, otherwise from the
 * navigation arguments, and the menu and playlist button pass these ids and a copy of the list
 * onward. Title, error, buffering spinner, seek slider, times and transport buttons are all drawn
 * from the same uiState snapshot.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.bravovio.learn.R
import cn.bravovio.learn.model.Section
import cn.bravovio.learn.network.NetworkUtil
import cn.bravovio.learn.viewmodel.AudioViewModel
import cn.bravovio.learn.viewmodel.LoopMode

// 缓存的 composable lambda
private val audioPlayerContent1: @Composable () -> Unit = {
    Text("正在播放")
}

private val audioPlayerContent2: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "返回"
    )
}

private val audioPlayerContent3: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = "更多选项"
    )
}

private val audioPlayerContent4: @Composable () -> Unit = {
    Text("播放列表")
}

/**
 * The previous and next icons are drawn at 36dp, larger than the 24dp Icon default, inside a plain
 * IconButton.
 */
private val audioPlayerContent5: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_previous),
        contentDescription = "上一首",
        modifier = Modifier.size(36.dp)
    )
}

private val audioPlayerContent6: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_next),
        contentDescription = "下一首",
        modifier = Modifier.size(36.dp)
    )
}

private val audioPlayerContent7: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_play_list2),
        contentDescription = "播放列表"
    )
}

/**
 * 服务播放器：在 AudioService 中播放一个章节，章节所在的一页作为播放列表
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioPlayerScreen(
    sectionId: Int,
    initialNoteId: Int,
    initialVoiceIndex: Int,
    onBack: () -> Unit,
    onNavigateToNote: (Int) -> Unit,
    onNavigateToAudioPlaylist: (Int, List<Section>) -> Unit,
    viewModel: AudioViewModel = viewModel()
) {
    val context = LocalContext.current
    // collectAsState turns the view model's state flow into Compose state, so each new uiState
    // recomposes this screen.
    val uiState by viewModel.uiState.collectAsState()
    // Survives recomposition and is filled by the effect below; it stays empty if the fetch
    // returns no data.
    val sections = remember { mutableStateListOf<Section>() }
    var showMenu by remember { mutableStateOf(false) }
    // Zero in uiState means no value yet. With uiState.currentSectionId 0 and sectionId 12 this is
    // 12, and once playback reports section 15 it becomes 15. noteId falls back to initialNoteId
    // the same way.
    val currentSectionId = uiState.currentSectionId.takeIf { it != 0 } ?: sectionId
    val noteId = uiState.currentNoteId.takeIf { it != 0 } ?: initialNoteId

    // Keyed on sectionId, so the fetch-then-play sequence runs on entry and again only for a new
    // id.
    LaunchedEffect(sectionId) {
        // The result's data is itself wrapped, and only its inner data list is copied in. The list
        // is cleared first so that a rerun for another id replaces the old page instead of
        // appending to it.
        NetworkUtil.getSectionPosition(context, sectionId).data?.let {
            sections.clear()
            sections.addAll(it.data)
        }
        // setPlaylist gets a plain copy of the list before playSection starts the section. Both
        // calls run even when the fetch gave nothing, in which case the playlist is empty.
        viewModel.setPlaylist(sections.toList(), sectionId)
        viewModel.playSection(sectionId, initialVoiceIndex)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = audioPlayerContent1,
                navigationIcon = { IconButton(onClick = onBack, content = audioPlayerContent2) },
                actions = {
                    IconButton(onClick = { showMenu = true }, content = audioPlayerContent3)
                    DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                        // Both menu items close the menu before navigating. The playlist item
                        // passes the current section id and a copy of the fetched page.
                        DropdownMenuItem(text = audioPlayerContent4, onClick = {
                            showMenu = false
                            onNavigateToAudioPlaylist(currentSectionId, sections.toList())
                        })
                        DropdownMenuItem(text = { Text("查看笔记") }, onClick = {
                            showMenu = false
                            onNavigateToNote(noteId)
                        })
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = uiState.currentTitle,
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center
            )
            uiState.error?.let { Text(text = it, color = MaterialTheme.colorScheme.error) }
            if (uiState.buffering) {
                CircularProgressIndicator(modifier = Modifier.padding(16.dp))
            }
            Spacer(modifier = Modifier.height(24.dp))
            // Position is shown as a fraction of duration: position 30000 of 120000 gives 0.25,
            // and dragging to 0.5 seeks to 60000. A zero duration shows 0 and avoids dividing by
            // zero, and dragging then seeks to 0.
            Slider(
                value = if (uiState.duration > 0) uiState.currentPosition.toFloat() / uiState.duration else 0f,
                onValueChange = { viewModel.seekTo((it * uiState.duration).toInt()) }
            )
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(formatTime(uiState.currentPosition), style = MaterialTheme.typography.bodySmall)
                Text(formatTime(uiState.duration), style = MaterialTheme.typography.bodySmall)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The button shows the label of the loop mode now in force, not the one a tap
                // switches to.
                TextButton(onClick = { viewModel.toggleLoopMode() }) { Text(loopModeLabel(uiState.loopMode)) }
                IconButton(onClick = { viewModel.playPrevious() }, content = audioPlayerContent5)
                // One button toggles both ways, and its icon and description follow
                // uiState.isPlaying.
                IconButton(onClick = { viewModel.togglePlayPause() }, modifier = Modifier.size(56.dp)) {
                    Icon(
                        painter = painterResource(if (uiState.isPlaying) R.drawable.ic_pause else R.drawable.ic_play),
                        contentDescription = if (uiState.isPlaying) "暂停" else "播放",
                        modifier = Modifier.size(48.dp)
                    )
                }
                IconButton(onClick = { viewModel.playNext() }, content = audioPlayerContent6)
                // Same navigation as the menu's playlist item.
                IconButton(onClick = { onNavigateToAudioPlaylist(currentSectionId, sections.toList()) }, content = audioPlayerContent7)
            }
        }
    }
}

/**
 * 循环模式的名称
 */
internal fun loopModeLabel(loopMode: LoopMode): String = when (loopMode) {
    // The when has no else branch, so it compiles only while these three cases cover every
    // LoopMode. The playlist screen's menu uses this label too.
    LoopMode.NONE -> "单章节播放"
    LoopMode.SECTION_LOOP -> "单章节循环"
    LoopMode.ALL_LOOP -> "全部循环"
}
