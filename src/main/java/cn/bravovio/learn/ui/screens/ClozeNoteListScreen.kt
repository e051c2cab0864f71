/*
 * Lists cloze notes from ClozeNoteListViewModel, with pull-to-refresh, paging on scroll, per-note
 * deletion and a button that opens an empty editor. The screen triggers a refresh on entering
 * composition. It then passes the list state, the view model's state holder and the context to
 * ClozeNoteListLoadMoreEffect and ClozeNoteListScreenContent, which build the paging watcher and
 * the body. ClozeNoteItem draws one note and keeps its own delete-confirmation flag, calling
 * onDelete only after the user confirms in the dialog.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.bravovio.learn.model.ClozeNote
import cn.bravovio.learn.viewmodel.ClozeNoteListViewModel

/**
 * 挖空笔记列表：下拉刷新、滚到底加载更多、删除、打开编辑器
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun ClozeNoteListScreen(
    onNavigateBack: () -> Unit,
    onNavigateToEditor: () -> Unit,
    onNavigateToEditorById: (Int) -> Unit,
    viewModel: ClozeNoteListViewModel = viewModel()
) {
    val context = LocalContext.current
    // The holder is kept rather than its value, so code given `state` can read .value when it runs
    // instead of a snapshot taken here.
    val state = viewModel.state
    val listState = rememberLazyListState()
    // The pull indicator follows isRefreshing. Pulling calls refresh with the context, the same
    // call made on entry.
    val pullRefreshState = rememberPullRefreshState(state.value.isRefreshing, { viewModel.refresh(context) })

    // Reloads each time the list is shown, so a note saved in the editor is there on return.
    LaunchedEffect(Unit) { viewModel.refresh(context) }
    // The block returned by ClozeNoteListLoadMoreEffect is invoked with this effect's coroutine
    // scope. Keying on listState starts it once for the list's lifetime.
    LaunchedEffect(listState) { ClozeNoteListLoadMoreEffect(listState, viewModel, context, state)(this) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("挖空笔记") },
                navigationIcon = { IconButton(onClick = onNavigateBack, content = ClozeNoteListScreenSingletons.lambda1) },
                actions = { ClozeNoteListTopBarActions(viewModel, context)(this) }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = onNavigateToEditor) {
                Icon(Icons.Default.Add, contentDescription = "新建")
            }
        }
    ) { paddingValues ->
        ClozeNoteListScreenContent(pullRefreshState, listState, state, viewModel, context, onNavigateToEditorById)(paddingValues)
    }
}

/**
 * 笔记卡片：标题、内容预览、标签；删除前确认
 */
@Composable
fun ClozeNoteItem(note: ClozeNote, onClick: () -> Unit, onDelete: () -> Unit, isDeleting: Boolean) {
    // Each note keeps its own dialog flag, so opening a dialog on one card does not affect the
    // others.
    var showDeleteDialog by remember { mutableStateOf(false) }

    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = note.title,
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )
                // While this note is being deleted, a spinner takes the delete button's place, so
                // the user cannot ask for deletion again.
                if (isDeleting) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp))
                } else {
                    IconButton(onClick = { showDeleteDialog = true }) {
                        Icon(Icons.Default.Delete, contentDescription = "删除")
                    }
                }
            }
            // The preview prefers processedContent and falls back to originalContent when it is
            // null, cut to two lines.
            Text(
                text = note.processedContent ?: note.originalContent,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            if (note.tags.isNotEmpty()) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Tag chips reuse the card's onClick, so tapping a tag opens the note.
                    note.tags.forEach { tag -> AssistChip(onClick = onClick, label = { Text(tag) }) }
                }
            }
        }
    }

    // The dialog sits outside the Card. Confirm first hides it and then calls onDelete, while
    // dismiss and outside taps only hide it.
    if (showDeleteDialog) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            title = ClozeNoteListScreenSingletons.lambda8,
            confirmButton = {
                TextButton(onClick = { showDeleteDialog = false; onDelete() }, content = ClozeNoteListScreenSingletons.lambda6)
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = false }, content = ClozeNoteListScreenSingletons.lambda7)
            }
        )
    }
}
