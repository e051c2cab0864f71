/*
 * Lists the sections handed in by the caller and lets the user jump to one or control playback
 * from a bottom bar. It reads uiState from AudioViewModel and highlights the row whose id matches
 * the current section, taken from uiState, or from sectionId while uiState reports 0. On entry it
 * calls initAudioService. The top menu toggles loop mode, and the bottom bar calls playPrevious,
 * togglePlayPause and playNext. Tapping a row does not play it here; it calls onNavigateToPlayer
 * with that section's id and 0.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.bravovio.learn.R
import cn.bravovio.learn.model.Section
import cn.bravovio.learn.viewmodel.AudioViewModel

// 缓存的 composable lambda
private val playlistContent1: @Composable () -> Unit = {
    Text("播放列表")
}

private val playlistContent2: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "返回"
    )
}

private val playlistContent3: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = "更多选项"
    )
}

private val playlistContent4: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_previous),
        contentDescription = "上一首"
    )
}

private val playlistContent5: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_next),
        contentDescription = "下一首"
    )
}

/**
 * 服务播放器的播放列表：点一个章节即在播放器中打开它
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioPlaylistScreen(
    sectionId: Int,
    sections: List<Section>,
    onBack: () -> Unit,
    onNavigateToPlayer: (Int, Int) -> Unit,
    viewModel: AudioViewModel = viewModel()
) {
    // Each uiState emission recomposes the list, so the highlight moves when playback moves to
    // another section.
    val uiState by viewModel.uiState.collectAsState()
    var showMenu by remember { mutableStateOf(false) }
    // 0 in uiState means no current section yet, so the id this screen was opened with is
    // highlighted instead.
    val currentSectionId = uiState.currentSectionId.takeIf { it != 0 } ?: sectionId

    // Keyed on Unit, so it runs once each time the screen enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.initAudioService()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = playlistContent1,
                navigationIcon = { IconButton(onClick = onBack, content = playlistContent2) },
                actions = {
                    IconButton(onClick = { showMenu = true }, content = playlistContent3)
                    DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                        // The item shows the mode now in force; a tap switches the mode and then
                        // closes the menu.
                        DropdownMenuItem(text = { Text(loopModeLabel(uiState.loopMode)) }, onClick = {
                            viewModel.toggleLoopMode()
                            showMenu = false
                        })
                    }
                }
            )
        },
        bottomBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = { viewModel.playPrevious() }, content = playlistContent4)
                // The icon and its description follow uiState.isPlaying.
                IconButton(onClick = { viewModel.togglePlayPause() }) {
                    Icon(
                        painter = painterResource(if (uiState.isPlaying) R.drawable.ic_pause else R.drawable.ic_play),
                        contentDescription = if (uiState.isPlaying) "暂停" else "播放"
                    )
                }
                IconButton(onClick = { viewModel.playNext() }, content = playlistContent5)
            }
        }
    ) { paddingValues ->
        LazyColumn(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)) {
            // Rows are keyed by section id, so ids must be unique in the list, because LazyColumn
            // rejects duplicate keys.
            items(sections, key = { it.id }) { section ->
                val isCurrent = section.id == currentSectionId
                // background and clickable come before padding in the modifier chain, so the
                // highlight and the tap area also cover the padding.
                Text(
                    text = section.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(if (isCurrent) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface)
                        .clickable { onNavigateToPlayer(section.id, 0) }
                        .padding(16.dp),
                    color = if (isCurrent) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurface
                )
            }
        }
    }
}
