/*
 * Shows one note's sections as a scrolling, paged list with playback controls, and hands playback
 * to a view model held by the application. The screen's view model loads the note by id and
 * publishes uiState, which drives the title, the loading and error views, and the LazyColumn of
 * sections under a sticky control header. Tapping play passes the whole loaded section list and
 * the chosen section id to globalAudioViewModel.switchPlaylist, then navigates to the player. The
 * shared playback state comes back to highlight the playing section and scroll to it, and scroll
 * observers ask for more pages as the list nears its end.
 */
package cn.bravovio.learn.ui.screens

import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.model.ReportType
import cn.bravovio.learn.model.Section
import cn.bravovio.learn.ui.components.ReportDialog
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel
import cn.bravovio.learn.viewmodel.NoteListViewModelV2
import cn.bravovio.learn.viewmodel.NoteListViewModelV2Factory
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The screen is keyed by noteId: it loads that note and resets the remembered paging flags when
 * the id changes. If no audio view model is passed, it takes the one held by the application
 * object.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun NotePlayListScreenV2(
    noteId: Int,
    onNavigateBack: () -> Unit,
    onNavigateToPlay: (Int, Int?) -> Unit,
    globalAudioViewModel: GlobalAudioViewModel = LocalContext.current.applicationContext.let { 
        (it as DaibeiApplication).globalAudioViewModel 
    }
) {
    // The application context must be a DaibeiApplication. Otherwise the cast throws
    // ClassCastException.
    val context = LocalContext.current
    val application = context.applicationContext as DaibeiApplication
    
    // 创建ViewModel
    val viewModel: NoteListViewModelV2 = viewModel(
        factory = NoteListViewModelV2Factory(application.sectionRepository)
    )
    
    // The State holder is kept as well as the delegated value, so it can be passed to
    // observeScrollForLoading. Each read through uiState calls the holder's getValue, so code
    // running in long-lived effects sees the latest state, not a copy from the first composition.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    val playbackState by globalAudioViewModel.playbackState
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    
    // 0 表示没有正在播放的段落
    val currentPlayingSectionId = playbackState.currentSectionId.takeIf { it != 0 }
    // 计算是否正在播放当前笔记的音频
    val isSameNote = playbackState.currentNoteId.takeIf { it != 0 } == noteId
    
    // 状态变量
    var initialLoad by remember(noteId) { mutableStateOf(true) }
    var lastPlayTime by remember(noteId) { mutableStateOf(0L) }
    var isAutoScrolling by remember(noteId) { mutableStateOf(false) }
    var showReportDialog by remember { mutableStateOf(false) } // 举报弹窗状态
    // These three are kept as MutableState objects rather than delegated vars, so
    // observeScrollForLoading can read and write the same instances. remember(noteId) gives a new
    // note fresh values.
    val userScrolledAfterLoad = remember(noteId) { mutableStateOf(false) }
    val lastLoadTime = remember(noteId) { mutableStateOf(0L) }
    val canAutoLoad = remember(noteId) { mutableStateOf(true) }
    
    // Load note data when screen is first displayed
    LaunchedEffect(noteId) {
        // LaunchedEffect cancels and restarts when noteId changes, so each new note triggers one
        // load.
        viewModel.loadNote(noteId)
    }
    
    // 滚动到当前播放的索引
    LaunchedEffect(uiState.sections, currentPlayingSectionId) {
        // The scroll runs only when sections are loaded, the playing audio belongs to this note
        // and a section is actually playing.
        if (uiState.sections.isNotEmpty() && isSameNote && currentPlayingSectionId != null) {
            val allSections = uiState.sections
            // The search covers only sections loaded so far. If the playing section sits on a
            // later page, the index is -1 and no scroll happens.
            val index = allSections.indexOfFirst { it.id == currentPlayingSectionId }
            
            if (index >= 0) {
                // The effect restarts whenever sections or the playing id change. A new change
                // within this 100 ms cancels the pending scroll, so only the latest target is
                // scrolled to.
                delay(100)
                // Item 0 is the sticky header, and the empty-state item is never present when
                // sections exist. So section position 3 maps to list item 4.
                listState.animateScrollToItem(index + 1) // +1 because of control section
            }
        }
    }
    
    // 停止滑动时向前、向后加载
    LaunchedEffect(listState) {
        // Keyed only on listState, so this observer starts once for the list. The composition's
        // coroutineScope is handed over because it outlives any single effect run.
        observeScrollForLoading(listState, viewModel, noteId, coroutineScope, userScrolledAfterLoad, lastLoadTime, canAutoLoad, uiStateHolder)
    }
    
    // 滚动监听（预加载逻辑）
    LaunchedEffect(listState, noteId) {
        // The visible range is read inside snapshotFlow, so a new value is emitted whenever
        // scrolling or a data change alters the layout.
        snapshotFlow { 
            val layoutInfo = listState.layoutInfo
            val visibleItemsInfo = layoutInfo.visibleItemsInfo
            // totalItemsCount counts every LazyColumn item, including the header and the loading
            // row, not just sections.
            Triple(
                visibleItemsInfo.lastOrNull()?.index ?: -1,
                layoutInfo.totalItemsCount,
                visibleItemsInfo.size
            )
        }
            .distinctUntilChanged()
            .collect { (lastVisibleIndex, totalItemsCount, _) ->
                val isScrollingUp = lastVisibleIndex < totalItemsCount - 1
                
                // The next page is requested when the last visible item is within the final five
                // but is not the very last one. For example, with 30 items, an index of 25 to 28
                // qualifies, while 29 does not. It also requires more pages, no load in flight and
                // a loaded heading.
                if (isScrollingUp && lastVisibleIndex >= totalItemsCount - 5 && 
                    uiState.hasMore && !uiState.isLoadingMore && uiState.noteHeading != null) {
                    viewModel.loadNextPage(noteId)
                }
                
                initialLoad = false
            }
    }
    
    // Pull refresh state
    val refreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = { viewModel.refreshData(noteId) }
    )
    
    // UI
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    val title = when {
                        // Loading takes precedence over an error, and the note name is used only
                        // once both are clear. If the note is null, a generic title is shown.
                        uiState.loading -> "加载中..."
                        uiState.error != null -> "加载失败"
                        else -> uiState.note?.name ?: "笔记详情"
                    }
                    Text(title)
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "返回"
                        )
                    }
                },
                actions = {
                    // 举报按钮（只在笔记加载完成后显示）
                    if (uiState.note != null) {
                        // Tapping only raises the flag. The dialog itself is composed after the
                        // Scaffold, at the end of this function.
                        IconButton(onClick = { showReportDialog = true }) {
                            Icon(
                                imageVector = Icons.Default.Flag,
                                contentDescription = "举报",
                                tint = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .pullRefresh(refreshState)
        ) {
            // The branch order matters: while loading is true, an error message is not shown, even
            // if one is set.
            when {
                uiState.loading -> {
                    // Loading state
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }
                
                uiState.error != null -> {
                    // Error state
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            // The !! cannot fail here, because this branch is reached only when
                            // error is non-null.
                            Text(
                                text = uiState.error!!,
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.bodyLarge
                            )
                            // Retry calls the same full loadNote used on first display, not the
                            // paging or refresh calls.
                            Button(
                                onClick = { viewModel.loadNote(noteId) }
                            ) {
                                Text("重试")
                            }
                        }
                    }
                }
                
                else -> {
                    // Success state - show note content
                    val allSections = uiState.sections
                    
                    // Item order is: the header at index 0, an optional empty-state row, one row
                    // per section keyed by its id, and an optional loading row. LazyColumn needs
                    // those ids to be unique. The 80 dp bottom padding leaves blank space after
                    // the last row.
                    LazyColumn(
                        state = listState,
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = 80.dp)
                    ) {
                        // 1. Playlist control section (sticky header)
                        stickyHeader {
                            PlaylistControlSectionV2(
                                noteId = noteId,
                                sections = allSections,
                                onPlayAll = { startIndex ->
                                    if (startIndex < allSections.size) {
                                        // An index outside the loaded list is ignored. The header
                                        // always passes 0, which the enabled flag limits to
                                        // non-empty lists.
                                        val section = allSections[startIndex]
                                        // The audio view model gets the playlist before
                                        // navigation, so the player opens on an already switched
                                        // list starting at this section.
                                        globalAudioViewModel.switchPlaylist(
                                            noteId = noteId,
                                            noteHeading = uiState.noteHeading,
                                            sections = allSections,
                                            startSectionId = section.id
                                        )
                                        onNavigateToPlay(noteId, section.id)
                                    }
                                },
                                onPlayClick = { sectionIndex -> // onPlayClick接收索引
                                    if (sectionIndex < allSections.size) {
                                        val section = allSections[sectionIndex]
                                        globalAudioViewModel.switchPlaylist(
                                            noteId = noteId,
                                            noteHeading = uiState.noteHeading,
                                            sections = allSections,
                                            startSectionId = section.id
                                        )
                                        onNavigateToPlay(noteId, section.id)
                                    }
                                },
                                globalAudioViewModel = globalAudioViewModel,
                                paginationStatus = uiState.paginationStatus
                            )
                        }
                        
                        // 2. Empty state
                        if (allSections.isEmpty() && !uiState.isLoadingMore) {
                            // This row appears only when nothing is loaded and no page is in
                            // flight. While a page loads, the spinner row shows instead.
                            item {
                                EmptyNoteStateV2()
                            }
                        }
                        
                        // 3. Sections list
                        items(
                            items = allSections,
                            key = { it.id }
                        ) { section ->
                            SectionItemV2(
                                section = section,
                                isSelected = isSameNote && section.id == currentPlayingSectionId,
                                onPlayClick = { clickedSection ->
                                    globalAudioViewModel.switchPlaylist(
                                        noteId = noteId,
                                        noteHeading = uiState.noteHeading,
                                        sections = allSections,
                                        startSectionId = clickedSection.id
                                    )
                                    onNavigateToPlay(noteId, clickedSection.id)
                                },
                                globalAudioViewModel = globalAudioViewModel,
                                allSections = allSections
                            )
                        }
                        
                        // 4. Loading more indicator
                        if (uiState.isLoadingMore) {
                            // The spinner is the last item, so it appears below the sections while
                            // the next page loads.
                            item {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(24.dp),
                                        strokeWidth = 2.dp
                                    )
                                }
                            }
                        }
                    }
                }
            }
            
            // Pull refresh indicator
            PullRefreshIndicator(
                refreshing = uiState.isRefreshing,
                state = refreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
    
    // 举报弹窗
    if (showReportDialog && uiState.note != null) {
        // The !! holds, because the enclosing if already checked that note is non-null. Both
        // dismiss and cancel only clear the flag.
        ReportDialog(
            type = ReportType.NOTE,
            id = noteId,
            name = uiState.note!!.name,
            onDismiss = { showReportDialog = false },
            onCancel = { showReportDialog = false }
        )
    }
}

/**
 * A card with the pagination text on the left and a play button on the right. The play button
 * calls onPlayAll(0) to start from the first loaded section.
 */
@Composable
fun PlaylistControlSectionV2(
    noteId: Int,
    sections: List<Section>,
    onPlayAll: (Int) -> Unit,
    onPlayClick: (Int) -> Unit,
    globalAudioViewModel: GlobalAudioViewModel,
    paginationStatus: String
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // paginationStatus is shown exactly as the view model supplies it.
            Text(
                text = paginationStatus,
                style = MaterialTheme.typography.bodyMedium
            )
            // 从第一个段落开始播放
            IconButton(
                onClick = { onPlayAll(0) },
                enabled = sections.isNotEmpty()
            ) {
                Icon(
                    imageVector = Icons.Default.PlayArrow,
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * One section row. Tapping the card or its play icon reports the section to onPlayClick, and a
 * selected row switches to the primary-container colour pair.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SectionItemV2(
    section: Section,
    isSelected: Boolean,
    onPlayClick: (Section) -> Unit,
    globalAudioViewModel: GlobalAudioViewModel,
    allSections: List<Section>
) {
    var showSectionReportDialog by remember { mutableStateOf(false) } // 段落举报弹窗状态
    
    // A card tap logs the section id and name before calling onPlayClick. The background uses
    // primaryContainer when selected and surface otherwise.
    Card(
        onClick = {
            Log.i("SectionItemV2", "卡片被点击 - sectionId: " + section.id + ", sectionName: " + section.name)
            onPlayClick(section)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isSelected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the name take all space left after the icon, pushing the button to
            // the row's end. Its colour pairs with the card background chosen above.
            Text(
                text = section.name,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyLarge,
                color = if (isSelected) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurface
            )
            // The IconButton takes its own tap, so the card's onClick, and its log line, do not
            // run for taps on the icon.
            IconButton(onClick = { onPlayClick(section) }) {
                Icon(
                    imageVector = Icons.Default.PlayArrow,
                    contentDescription = null
                )
            }
        }
    }
    
    // 段落举报弹窗
    if (showSectionReportDialog) {
        // The section report uses the section's own id and name with ReportType.SECTION. Dismiss
        // and cancel both hide it.
        ReportDialog(
            type = ReportType.SECTION,
            id = section.id,
            name = section.name,
            onDismiss = { showSectionReportDialog = false },
            onCancel = { showSectionReportDialog = false }
        )
    }
}

/**
 * 笔记没有章节时的提示
 */
@Composable
private fun EmptyNoteStateV2() {
    // The message is padded and centred within the full width. In the list it appears as a single
    // row just below the sticky header.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        Text("暂无章节数据")
    }
}
