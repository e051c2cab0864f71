/*
 * Shows the playback screen for one section of a note and drives a shared audio view model taken
 * from the application object. On entry, one keyed effect chooses between keeping the current
 * playback, reloading after a section edit, or starting playback from cached or freshly loaded
 * sections, then checks composition monitoring after a short delay. The section shown prefers the
 * playback state's section over the route's sectionId, and further effects keyed on playback
 * fields scroll the voice list and log state. The screen owns only UI flags and a list state,
 * which it passes to helper builders for the top bar and body. The remaining composables are
 * stateless cards and rows fed by parameters and callbacks, plus a minutes:seconds formatter.
 */
package cn.bravovio.learn.ui.screens

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.model.ReportType
import cn.bravovio.learn.model.Section
import cn.bravovio.learn.model.Voice
import cn.bravovio.learn.ui.components.ReportDialog
import cn.bravovio.learn.viewmodel.AudioPlaybackState
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel
import kotlinx.coroutines.launch

/**
 * 笔记播放器屏幕
 * @param noteId 笔记ID
 * @param sectionId 章节ID（要播放的章节）
 * @param onNavigateBack 返回上一页回调
 * @param modifier 修饰符
 * @param viewModel 全局音频播放状态管理类
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotePlayScreen(
    sectionId: Int,
    noteId: Int,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
    fromSectionEdit: Boolean = false, // 是否来自章节编辑模式
    viewModel: GlobalAudioViewModel = LocalContext.current.applicationContext
        .let { it as cn.bravovio.learn.DaibeiApplication }
        .globalAudioViewModel
) {

    val context = LocalContext.current
    // Scope tied to this composition; the scroll jobs launched below run here, so they are
    // cancelled when the screen leaves composition, not when the effect that launched them
    // restarts.
    val coroutineScope = rememberCoroutineScope()
    // Reading value during composition subscribes this screen to playback changes; the effects
    // below read playbackState.value again when they run, so they see the latest state rather than
    // the currentState snapshot from the composition that launched them.
    val playbackState = viewModel.playbackState
    val currentState = playbackState.value

    // 获取章节数据
    val sections by remember(noteId) {
        // remember is keyed on noteId, so a new note builds a new derived state; within one note
        // the list is recomputed only when snapshot state read inside getIntegratedSections
        // changes.
        derivedStateOf { viewModel.getIntegratedSections(noteId) }
    }
    
    
    // 当前章节信息
    val currentSection = sections.find { it.id == sectionId }
    
    // 播放状态中的当前章节
    val actualCurrentSection = currentState.currentSection
    
    // ✅ 显示的章节ID（优先使用播放状态）
    val displaySectionId = when {
        // 优先使用播放状态中的当前章节
        actualCurrentSection != null -> {
            // Playback wins over the route: entering with sectionId 5 while playback has already
            // moved to section 6 displays 6, and the route's section is used only before playback
            // has a section.
            actualCurrentSection.id
        }
        // 如果播放状态没有，则使用路由参数（首次进入）
        currentSection != null -> currentSection.id
        else -> null
    }
    // UI状态
    val showPlaylist = remember { mutableStateOf(false) }
    // These flags are kept as MutableState holders rather than delegated values so the same
    // objects can be handed to the top bar actions and body builders, which can read and write
    // them.
    val showSettings = remember { mutableStateOf(false) }
    var showMoreOptions by remember { mutableStateOf(false) }
    val showReportDialog = remember { mutableStateOf(false) }
    
    // 播放列表滚动状态
    val listState = rememberLazyListState()
        // 初始化：如果当前没有在播放章节，则从指定章节开始播放
        LaunchedEffect(noteId, sectionId) {
            // Keyed on noteId and sectionId only, so a change to either cancels the running effect
            // (including its pending delay) and starts it again, while a change to fromSectionEdit
            // alone does not rerun it.
            android.util.Log.i("NotePlayScreen", "🚀 LaunchedEffect 触发 - noteId: $noteId, sectionId: $sectionId, fromSectionEdit: $fromSectionEdit")

            // ✅ 验证参数类型
            android.util.Log.i("NotePlayScreen", "📋 参数类型和值验证:")
            android.util.Log.i("NotePlayScreen", "   - noteId: $noteId (类型: ${noteId::class.simpleName})")
            android.util.Log.i("NotePlayScreen", "   - sectionId: $sectionId (类型: ${sectionId::class.simpleName})")
            android.util.Log.i("NotePlayScreen", "   - fromSectionEdit: $fromSectionEdit")
            android.util.Log.i("NotePlayScreen", "   - sectionId > 0: ${sectionId > 0}")
            // 检查是否已经在播放相同章节（防止LaunchedEffect重复触发）
            val currentPlayingNoteId = playbackState.value.currentNoteId
            val currentPlayingSectionId = playbackState.value.currentSectionId
            // Both ids must match: playing note 3 section 7 and entering note 3 section 7 gives
            // true, while note 3 section 8 gives false and falls into the reload branch.
            val isSamePlaying = currentPlayingNoteId == noteId && currentPlayingSectionId == sectionId

            android.util.Log.i("NotePlayScreen", "🎵 当前播放状态:")
            android.util.Log.i("NotePlayScreen", "   - 当前播放noteId: $currentPlayingNoteId")
            android.util.Log.i("NotePlayScreen", "   - 当前播放sectionId: $currentPlayingSectionId")
            android.util.Log.i("NotePlayScreen", "   - 是否播放相同章节: $isSamePlaying")

            // 如果已经在播放相同章节且非编辑模式，则不需要重新开始播放
            if (isSamePlaying && !fromSectionEdit) {
                android.util.Log.i("NotePlayScreen", "✅ 当前已在播放相同章节且非编辑模式，不重新开始播放")

                // ✅ 只需要设置播放列表，不需要重新加载数据
                val existingSections = viewModel.getIntegratedSections(noteId)
                // Playback keeps running either way; with an empty cache the playlist is left as
                // it was instead of being replaced with an empty list.
                if (existingSections.isNotEmpty()) {
                    viewModel.setPlaylist(existingSections, sectionId)
                }
            } else {
                // 🔥 如果来自章节编辑模式，强制重新加载最新数据
                if (fromSectionEdit) {
                    // The edit path always tries loadAndPlayFromSectionEdit first, even if the
                    // same section is already playing, and uses playFromPaginationData only when
                    // it returns false.
                    android.util.Log.i("NotePlayScreen", "🔄 来自编辑模式，强制刷新数据")

                    // ✅ 直接使用智能加载方法
                    android.util.Log.i("NotePlayScreen", "📝 来自章节编辑，使用智能加载方法")

                    android.util.Log.i("NotePlayScreen", "📞 即将调用 loadAndPlayFromSectionEdit($noteId, $sectionId)")

                    // 智能加载指定章节并播放
                    val isSuccess = viewModel.loadAndPlayFromSectionEdit(noteId, sectionId)
                    android.util.Log.i("NotePlayScreen", "📞 loadAndPlayFromSectionEdit 返回结果: $isSuccess")

                    if (!isSuccess) {
                        android.util.Log.w("NotePlayScreen", "⚠️ 智能加载失败，回退到普通播放方法")
                        // 回退到普通方法
                        viewModel.playFromPaginationData(noteId, sectionId)
                    }
                } else {
                    // Exactly one of three paths runs: target found in the cache, a non-empty
                    // cache without the target, or an empty cache.
                    android.util.Log.i("NotePlayScreen", "🔄 需要播放不同章节，开始新的播放流程")

                    // 从缓存获取目标章节来通用播放
                    val sections = viewModel.getIntegratedSections(noteId)
                    // This local list shadows the outer sections and is read fresh when the effect
                    // runs, so the decision below uses the cache as it is at that moment.
                    android.util.Log.i("NotePlayScreen", "💾 从缓存获取到 ${sections.size} 个章节")


                    // ✅ 只需要确保目标章节有数据即可，不需要等待所有章节加载完成
                    val targetSection = sections.find { it.id == sectionId }
                    // Example: the cache holds sections 1, 2 and 3; sectionId 2 plays from the
                    // cache here, while sectionId 5 takes the next branch and loads it with
                    // loadAndPlayFromSectionEdit.
                    if (targetSection != null) {
                        android.util.Log.i("NotePlayScreen", "✅ 目标章节在缓存中找到，使用缓存数据播放")
                        viewModel.playFromPaginationData(noteId, sectionId)
                    } else if (sections.isNotEmpty()) {

                        android.util.Log.i("NotePlayScreen", "❌ 目标章节不在缓存中，使用智能加载")

                        // ✅ 直接使用智能加载方法
                        android.util.Log.i("NotePlayScreen", "📞 即将调用 loadAndPlayFromSectionEdit($noteId, $sectionId)")

                        val isSuccess = viewModel.loadAndPlayFromSectionEdit(noteId, sectionId)
                        android.util.Log.i("NotePlayScreen", "📞 loadAndPlayFromSectionEdit 返回结果: $isSuccess")

                        if (!isSuccess) {
                            android.util.Log.w("NotePlayScreen", "⚠️ 智能加载失败，回退到普通播放方法")
                            // 回退到普通方法
                            viewModel.playFromPaginationData(noteId, sectionId)
                        }
                    }

                    // ✅ 缓存中无章节数据，使用智能加载
                    if (sections.isEmpty()) {
                        // This check cannot overlap the branches above, since both require a
                        // non-empty list; the Boolean result is not checked here, so there is no
                        // fallback on this path.
                        android.util.Log.i("NotePlayScreen", "💾 缓存中无章节数据，使用智能加载方法")
                        android.util.Log.i("NotePlayScreen", "📞 即将调用 loadAndPlayFromSectionEdit($noteId, $sectionId)")
                        viewModel.loadAndPlayFromSectionEdit(noteId, sectionId)
                    }

                }
            }
            
            // 检查并启动合成监控
            kotlinx.coroutines.delay(500)
            // This call runs after a 500 ms delay on every branch; if the keys change during the
            // delay, the coroutine is cancelled and this check is skipped for the old ids.
            viewModel.checkAndStartCompositionMonitoring(noteId, sectionId)
        }
        
        // 🔥 监听章节数据变化
        LaunchedEffect(sections, sectionId) {
            // Keys are compared by equality, so this reruns when the derived list changes in
            // content or when sectionId changes.
            android.util.Log.i("NotePlayScreen", "检测到章节数据变化 - 缓存章节数量: ${sections.size}, 当前章节ID: $sectionId")
            if (sections.isEmpty()) {

            } else {

            }
        }
        
        
        // 监听播放状态变化，自动滚动到当前播放的章节
        LaunchedEffect(currentState.currentVoiceIndex, currentState.currentSectionId) {

            // 只有当前播放章节正好是目标章节时才滚动
            if (displaySectionId != null && playbackState.value.currentSectionId == displaySectionId && playbackState.value.currentVoiceIndex >= 0) {

                // The guard mixes fresh and captured values: the playback section and voice index
                // are read live, while displaySectionId comes from the composition that started
                // the effect, and a negative voice index skips scrolling. The scroll is launched
                // in the outer scope so a quick run of index changes does not cancel a scroll
                // already in progress.
                coroutineScope.launch {
                    scrollToCurrentVoice(listState, playbackState)
                }
            }
        }
        // ✅ 监听播放状态的章节ID变化（关键监听器）
        LaunchedEffect(currentState.currentSectionId) {
            // A section id of 0 is skipped entirely; otherwise the list returns to the top only
            // when the playing section differs from the displayed one or nothing is displayed.
            if (playbackState.value.currentSectionId != 0) {
                // 当播放章节与显示章节不同时，滚动列表
                if (displaySectionId == null || playbackState.value.currentSectionId != displaySectionId) {
                    android.util.Log.i("NotePlayScreen", "播放章节改变: ${playbackState.value.currentSectionId}, 当前显示章节: $displaySectionId")

                    coroutineScope.launch {
                        scrollToTop(listState)
                    }
                }
            }
        }

        // 🔥 添加详细的状态检查日志
        LaunchedEffect(displaySectionId, currentState.currentSectionId) {
            // Logs the name with the same priority as displaySectionId: the playback section's
            // name first, then the route section's name.
            android.util.Log.i("NotePlayScreen", "显示状态更新 - 显示章节ID: $displaySectionId, 播放章节ID: ${playbackState.value.currentSectionId}")

            // 显示章节名称（优先使用播放状态中的章节）
            val displayingSectionName = actualCurrentSection?.name ?: currentSection?.name

            android.util.Log.i("NotePlayScreen", "显示章节名称: $displayingSectionName")
        }
        
        
        // ✅ 页面销毁时的处理
        DisposableEffect(Unit) {
            // DisposableEffect(Unit) registers once per entry, and onDispose reads the view
            // model's state at disposal time, so it passes the ids that are playing then, which
            // may differ from the route's noteId and sectionId.
            onDispose {
                // 页面销毁时，如果正在合成中，启动监控
                val disposedState = viewModel.playbackState.value
                viewModel.checkAndStartCompositionMonitoring(disposedState.currentNoteId, disposedState.currentSectionId)
            }
        }
        
    // Each helper below returns a composable lambda that is invoked at once: the title with no
    // arguments, the actions with the TopAppBar's row scope, and the body with the Scaffold's
    // padding.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    SectionTitleContent(
                        actualCurrentSection,
                        currentSection,
                        playbackState,
                        displaySectionId,
                        sectionId
                    )()
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        NotePlayScreenLambda1()
                    }
                },
                actions = {
                    NotePlayTopBarActions(showPlaylist, showReportDialog, showSettings)(this)
                }
            )
        }
    ) { paddingValues ->
        NotePlayScreenContent(
            modifier,
            actualCurrentSection,
            showPlaylist,
            playbackState,
            viewModel,
            showSettings,
            listState,
            currentSection,
            sectionId
        )(paddingValues)
    }

    // 举报对话框
    if (showReportDialog.value && actualCurrentSection != null) {
        // Shown only while the flag is set and playback has a section, so the report targets the
        // playing section and not the route's; dismiss and cancel both just clear the flag.
        ReportDialog(
            type = ReportType.SECTION,
            id = actualCurrentSection.id,
            name = actualCurrentSection.name,
            onDismiss = { showReportDialog.value = false },
            onCancel = { showReportDialog.value = false }
        )
    }
}

/**
 * Shows an indeterminate spinner because no progress value is passed in; message is the only
 * variable text, framed by two fixed strings.
 */
@Composable
fun ComposingStatusCard(
    message: String,
    modifier: Modifier = Modifier
) {
    androidx.compose.material3.Card(
        modifier = modifier,
        colors = androidx.compose.material3.CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer
        ),
        elevation = androidx.compose.material3.CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 合成状态图标
            androidx.compose.material3.CircularProgressIndicator(
                modifier = Modifier.size(48.dp),
                color = MaterialTheme.colorScheme.secondary,
                strokeWidth = 4.dp
            )
            
            Spacer(Modifier.height(16.dp))
            
            Text(
                text = "音频合成中",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSecondaryContainer
            )
            
            Spacer(Modifier.height(8.dp))
            
            Text(
                text = message,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                textAlign = TextAlign.Center
            )
            
            Spacer(Modifier.height(12.dp))
            
            Text(
                text = "请稍候，音频合成完成后将自动播放",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.7f),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * 播放控制栏
 */
@Composable
fun PlaybackControlBar(
    playbackState: AudioPlaybackState,
    onPlayPause: () -> Unit,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onPreviousSection: () -> Unit,
    onNextSection: () -> Unit,
    onSeek: (Int) -> Unit,
    onLoopModeChange: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Wraps the control content in an elevated Surface; the callbacks are passed on by position in
    // a different order from this signature, so reordering either parameter list silently rewires
    // buttons.
    Surface(
        modifier = modifier,
        tonalElevation = 8.dp,
        shadowElevation = 8.dp
    ) {
        // Order here is seek, loop mode, previous section, previous, play/pause, next, next
        // section, and it must match PlaybackControlBarContent's parameter order.
        PlaybackControlBarContent(
            playbackState,
            onSeek,
            onLoopModeChange,
            onPreviousSection,
            onPrevious,
            onPlayPause,
            onNext,
            onNextSection
        )()
    }
}


/**
 * 播放列表面板
 */
@Composable
fun PlaylistPanel(
    sections: List<cn.bravovio.learn.model.Section>,
    currentSectionId: Int,
    onSectionClick: (cn.bravovio.learn.model.Section) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The header count is the list size, so it includes every section passed in,
                // whatever its state.
                Text(
                    text = "播放列表 (${sections.size})",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
                )
                
                IconButton(onClick = onDismiss) {
                    NotePlayScreenLambda4()
                }
            }
            
            Spacer(Modifier.height(8.dp))
            
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // No key is given, so rows are tracked by position; the index passed to
                // PlaylistItem drives its 1-based numbering.
                itemsIndexed(sections) { index, section ->
                    PlaylistItem(
                        section = section,
                        index = index,
                        currentSectionId = currentSectionId,
                        onSectionClick = onSectionClick
                    )
                }
            }
        }
    }
}

/**
 * 播放列表中的一个章节，正在播放的章节高亮
 */
@Composable
private fun PlaylistItem(
    section: Section,
    index: Int,
    currentSectionId: Int,
    onSectionClick: (Section) -> Unit
) {
    // Highlighting is by id equality: with currentSectionId 0 and no section whose id is 0, no row
    // is highlighted, and sections sharing an id would all be highlighted.
    val isCurrentlyPlaying = section.id == currentSectionId
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.small)
            .background(if (isCurrentlyPlaying) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface)
            .clickable(onClick = SectionClickAction(onSectionClick, section))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Numbering is index + 1, so the first row reads "1. " followed by the section name.
        Text(
            text = "${index + 1}. ${section.name}",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = if (isCurrentlyPlaying) FontWeight.Bold else FontWeight.Normal
        )
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(if (isCurrentlyPlaying) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.primaryContainer),
            contentAlignment = Alignment.Center
        ) {
            SectionPlayIcon(isCurrentlyPlaying)
        }
    }
}

/**
 * 设置面板
 */
@Composable
fun SettingsPanel(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Static panel: its only interaction is the close button, which calls onDismiss.
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "播放设置",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
                )

                IconButton(onClick = onDismiss) {
                    NotePlayScreenLambda5()
                }
            }


            Spacer(Modifier.height(16.dp))

            Text(
                text = "更多设置功能即将推出",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(32.dp))
        }
    }
}

/**
 * 语音项目
 */
@Composable
fun VoiceItem(
    voice: cn.bravovio.learn.model.Voice,
    index: Int,
    isCurrentlyPlaying: Boolean,
    isPlaying: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The current row gets a translucent primary container tint and a higher elevation (4 dp vs 1
    // dp) so it stands out from the others.
    val backgroundColor = if (isCurrentlyPlaying) {
        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f)
    } else {
        MaterialTheme.colorScheme.surface
    }
    
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = CardDefaults.cardElevation(
            defaultElevation = if (isCurrentlyPlaying) 4.dp else 1.dp
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // 播放状态指示器
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(androidx.compose.foundation.shape.CircleShape)
                    .background(
                        if (isCurrentlyPlaying) {
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)
                        } else {
                            MaterialTheme.colorScheme.surfaceVariant
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                if (isCurrentlyPlaying) {
                    // The large indicator shows the action available, pause while playing and play
                    // while paused.
                    Icon(
                        painter = painterResource(if (isPlaying) cn.bravovio.learn.R.drawable.ic_pause else cn.bravovio.learn.R.drawable.ic_play),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                } else {
                    // Rows that are not current show their 1-based position, so index 0 displays
                    // "1".
                    Text(
                        text = (index + 1).toString(),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            
            Spacer(Modifier.width(16.dp))
            
            // 语音内容
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = voice.text,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontWeight = if (isCurrentlyPlaying) androidx.compose.ui.text.font.FontWeight.Medium
                                    else androidx.compose.ui.text.font.FontWeight.Normal,
                        lineHeight = 28.sp // 设置行高
                    ),
                    color = if (isCurrentlyPlaying)
                        MaterialTheme.colorScheme.primary
                    else
                        MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.fillMaxWidth()
                )

                if (isCurrentlyPlaying) {
                    Spacer(Modifier.height(12.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The small status icon uses the inverse mapping of the indicator above,
                        // play while playing and pause while paused, so it shows the state next to
                        // the status text.
                        Icon(
                            painter = painterResource(if (isPlaying) cn.bravovio.learn.R.drawable.ic_play else cn.bravovio.learn.R.drawable.ic_pause),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(Modifier.width(4.dp))
                        Text(
                            text = if (isPlaying) "正在播放..." else "已暂停",
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }

            }
            
        }
    }
}


/**
 * 格式化时间
 */
internal fun formatTime(milliseconds: Int): String {
    // Integer division truncates toward zero: 125999 ms becomes 125 s, giving 2 minutes and 5
    // seconds, formatted as "2:05"; minutes are not capped at 59, so 3725000 ms gives "62:05".
    val totalSeconds = milliseconds / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return String.format("%d:%02d", minutes, seconds)
}
