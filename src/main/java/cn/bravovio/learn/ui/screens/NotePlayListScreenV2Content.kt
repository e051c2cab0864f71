/*
 * Renders the body of a note's section list, with pull-to-refresh, as a composable function object
 * that takes the scaffold padding. Each composition reads one snapshot of the UI state and picks
 * one of three bodies: a centered spinner for the first load, an empty message with a refresh
 * button, or a lazy list built by the companion helper. An error card is stacked over whichever
 * body is shown. The pull-refresh indicator is drawn last so it sits on top. The list helper reads
 * the same State to decide which loading rows and footer to add around the sections.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.MiscUtils
import cn.bravovio.learn.R
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel
import cn.bravovio.learn.viewmodel.NoteListUiStateV2
import cn.bravovio.learn.viewmodel.NoteListViewModelV2

/**
 * Implements the composable function type, so an instance can be passed directly wherever a
 * `(PaddingValues) -> Unit` content lambda is expected. currentPlayingSectionId and isSameNote are
 * plain vals, so the highlighted section changes only when a new instance is created.
 */
@OptIn(ExperimentalMaterialApi::class)
private class NotePlayListScreenV2Content(
    val pullRefreshState: PullRefreshState,
    val listState: LazyListState,
    val uiState: State<NoteListUiStateV2>,
    val noteListViewModel: NoteListViewModelV2,
    val noteId: Int,
    val onNavigateToPlay: (noteId: Int, sectionId: Int) -> Unit,
    val globalAudioViewModel: GlobalAudioViewModel,
    val currentPlayingSectionId: Int?,
    val isSameNote: Boolean
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(
        paddingValues: PaddingValues
    ) {
        // Reading `.value` during composition subscribes this body to state changes, and the
        // branches below all use this single snapshot.
        val state = uiState.value
        // Scaffold padding is applied before pullRefresh, so the pull gesture and its indicator
        // work inside the padded area rather than under the bars.
        Box(
            modifier = androidx.compose.ui.Modifier.fillMaxSize().padding( // ← 使用padding参数
                paddingValues = paddingValues
            ).pullRefresh(pullRefreshState),
            contentAlignment = androidx.compose.ui.Alignment.TopStart
        ){
            // The error card sits outside the `when`, so it appears alongside the loading, empty
            // or list body. Because Box stacks its children, the card overlaps the top-start of
            // that body.
            state.error?.let { error ->
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer
                    )
                ) {
                    ErrorCard(error, noteListViewModel)
                }
            }
            when {
                // 初始加载
                state.isLoading && state.sections.isEmpty() -> {
                    // This branch applies only while nothing has loaded yet. If sections already
                    // exist during a load, control falls through to the list, so the existing
                    // items stay visible.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            CircularProgressIndicator()
                            MiscUtils.addVerticalSpacer(16, Modifier)
                            Text("加载中...")
                        }
                    }
                }

                // 空状态
                state.sections.isEmpty() && !state.isLoading -> {
                    // Needs both an empty list and `!isLoading`. For example, isLoading=false with
                    // 0 sections shows this branch. The `else` below is therefore reached only
                    // when sections is non-empty.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text("暂无章节数据")
                            Spacer(modifier = Modifier.height(16.dp))
                            // Refreshes the same noteId this screen was built for.
                            Button(onClick = { noteListViewModel.refreshData(noteId) }) {
                                Text("刷新")
                            }
                        }
                    }
                }

                else -> {
                    // listState is hoisted, so the scroll position is owned by the caller and
                    // survives recompositions of this body.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(vertical = 8.dp)
                    ) {
                        buildSectionsList(
                            noteId = noteId,
                            onNavigateToPlay = onNavigateToPlay,
                            globalAudioViewModel = globalAudioViewModel,
                            uiState = uiState,
                            currentPlayingSectionId = currentPlayingSectionId,
                            isSameNote = isSameNote
                        )
                    }
                }
            }
            // This reads isRefreshing fresh, separately from the initial-load check. The indicator
            // shows the pull-refresh status whichever body is displayed.
            PullRefreshIndicator(
                refreshing = uiState.value.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }

    companion object {
        // 构建章节列表
        private fun LazyListScope.buildSectionsList(
            noteId: Int,
            onNavigateToPlay: (noteId: Int, sectionId: Int) -> Unit,
            globalAudioViewModel: GlobalAudioViewModel,
            uiState: State<NoteListUiStateV2>,
            currentPlayingSectionId: Int?,
            isSameNote:Boolean
            ) {
            // The navigate-to-play header is always the first row, ahead of any loading row or
            // section.
            item{
                NavigateToPlayItem(
                    noteId=noteId,
                    onNavigateToPlay=onNavigateToPlay,
                    globalAudioViewModel=globalAudioViewModel,
                    uiState=uiState
                )
            }
            // The loading-previous row is placed before the sections, so it appears at the top
            // while earlier entries load.
            if (uiState.value.isLoadingPrevious) {
                item {
                    val loadingPreviousStr = stringResource(R.string.loading_previous)
                    MiscUtils.addVerticalSpacer(8, Modifier)
                    Text(loadingPreviousStr)
                }
            }
            // The sections are captured once and rows are looked up by index. Because no key is
            // given, list items are identified by position.
            val sections = uiState.value.sections
            items(
                count = sections.size,
                itemContent = { index ->
                    val section = sections[index]
                    val isCurrentPlaying = if(isSameNote) {
                        section.id == currentPlayingSectionId
                    }else{false}
                    SectionListItem(
                        section = section,
                        isCurrentPlaying = isCurrentPlaying,
                        noteId = noteId,
                        onNavigateToPlay = onNavigateToPlay
                    )
                })
            // The loading-more row is appended after the last section.
            if (uiState.value.isLoadingMore) {
                item {
                    MiscUtils.addVerticalSpacer(8, Modifier)
                    Text(stringResource(R.string.loading_more))
                }
            }
            // From the `else` branch the sections are non-empty, so the footer is always added on
            // that path. The check still guards any other caller.
            if (uiState.value.sections.isNotEmpty()) {
                item {
                    ListFooter(uiState)
                }
            }
        }
    }
}
