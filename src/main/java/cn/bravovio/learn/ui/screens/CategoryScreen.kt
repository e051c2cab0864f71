/*
 * Shows a browsing screen in which a row of top-level category chips, an optional row of child
 * chips and a pull-to-refresh list of notes are all driven by CategoryViewModel. Tapping a chip
 * calls selectParentCategory or selectCategory. Pulling down calls refreshNotes. A scroll watcher
 * calls loadMoreNotes once the last note comes into view. The list footer is chosen from
 * isLoadingMore, isLoading and hasMoreData, and tapping a note passes its id to
 * onNavigateToPlaylist.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.bravovio.learn.model.Category
import cn.bravovio.learn.model.Note
import cn.bravovio.learn.viewmodel.CategoryViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * 分类浏览：一级分区、二级分类、该分类下的笔记（下拉刷新，滑到底部加载更多），点笔记进入章节列表
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CategoryScreen(
    onNavigateToPlaylist: (Int) -> Unit,
    viewModel: CategoryViewModel = viewModel()
) {
    // Only categories is collected from a flow here; every other view-model value is read straight
    // from its property during composition.
    val categories by viewModel.categories.collectAsState()
    val listState = rememberLazyListState()
    // The indicator's refreshing flag is viewModel.isLoading, so the spinner shows until the view
    // model clears that flag. The lambda only starts the refresh.
    val pullRefreshState = rememberPullRefreshState(viewModel.isLoading, { viewModel.refreshNotes() })

    // 滑到列表末尾时加载下一页（首屏加载完之后）
    LaunchedEffect(listState) {
        // The condition is true only when no load is running, at least one note exists and the
        // last visible index has reached the final note. For example, with 20 notes it turns true
        // once index 19 is visible. When nothing is laid out, the index falls back to 0.
        // distinctUntilChanged and filter pass only a false-to-true change, so staying at the
        // bottom does not repeat the call. Appending notes raises notes.size - 1 past the visible
        // index, which turns the condition false again.
        snapshotFlow {
            val notes = viewModel.notes
            !viewModel.isLoading && notes.isNotEmpty() &&
                (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) >= notes.size - 1
        }.distinctUntilChanged().filter { it }.collect { viewModel.loadMoreNotes() }
    }

    // The top bar is the lambda_2 member of ComposableSingletonsCategoryScreenKt.
    Scaffold(topBar = ComposableSingletonsCategoryScreenKt.lambda_2) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A chip is highlighted when its id matches the selected parent's id. When no
                // parent is selected, the comparison is against null and no chip is highlighted.
                items(categories) { category ->
                    CategoryChip(category, viewModel.selectedParentCategory?.id == category.id) {
                        viewModel.selectParentCategory(category)
                    }
                }
            }
            // orEmpty turns a missing parent or a null children list into an empty list, which
            // hides the second chip row entirely.
            val children = viewModel.selectedParentCategory?.children.orEmpty()
            if (children.isNotEmpty()) {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    items(children) { child ->
                        CategoryChip(child, viewModel.selectedCategory?.id == child.id) {
                            viewModel.selectCategory(child)
                        }
                    }
                }
            }
            // An error message is shown above the list, and the list itself stays on screen.
            viewModel.error?.let { error ->
                Text(error, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(horizontal = 16.dp))
            }
            Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Keying by note id ties each row's state to its note across paging and
                    // refresh. LazyColumn requires these keys to be unique.
                    items(viewModel.notes, key = { it.id }) { note ->
                        CategoryNoteItem(note) { onNavigateToPlaylist(note.id) }
                    }
                    when {
                        // Only the first matching branch adds a footer. Loading more wins. The
                        // empty state needs no load in progress. The end-of-list footer needs at
                        // least one note and hasMoreData false. While the list is empty and
                        // isLoading is true, no footer is added.
                        viewModel.isLoadingMore -> item(content = ComposableSingletonsCategoryScreenKt.lambda_4)
                        viewModel.notes.isEmpty() && !viewModel.isLoading ->
                            item(content = ComposableSingletonsCategoryScreenKt.lambda_3)
                        viewModel.notes.isNotEmpty() && !viewModel.hasMoreData ->
                            item(content = ComposableSingletonsCategoryScreenKt.lambda_5)
                    }
                }
                // The indicator is placed after the list inside the same Box, so it draws over the
                // list at the top centre.
                PullRefreshIndicator(viewModel.isLoading, pullRefreshState, Modifier.align(Alignment.TopCenter))
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CategoryChip(category: Category, isSelected: Boolean, onClick: () -> Unit) {
    // The chip shows only the category name, and selection is decided by the caller.
    FilterChip(selected = isSelected, onClick = onClick, label = { Text(category.name) })
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CategoryNoteItem(note: Note, onClick: () -> Unit) {
    // The whole card is the tap target for opening the note.
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(note.name, style = MaterialTheme.typography.titleMedium)
            // The nickname line appears only when the note has a user whose nickname is not null.
            note.user?.nickname?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
    }
}
