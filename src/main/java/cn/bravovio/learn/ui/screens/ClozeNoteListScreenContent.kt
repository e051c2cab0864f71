/*
 * Renders the body of the cloze note list screen inside a pull-to-refresh box, choosing one of
 * four views from the current ClozeNoteListState: a first-load spinner, an error with a retry
 * button, an empty hint, or the note list. The refresh and list states, state holder, view model,
 * Context and navigation callback are fixed at construction, and invoke is then called with the
 * scaffold padding. The companion's buildNoteList fills the LazyColumn with one item per note plus
 * a footer spinner while more notes load. refreshNotes hands the retry button's click to the view
 * model.
 */
package cn.bravovio.learn.ui.screens

import android.content.Context
import android.util.Log
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.model.ClozeNote
import cn.bravovio.learn.viewmodel.ClozeNoteListState
import cn.bravovio.learn.viewmodel.ClozeNoteListViewModel

// Scaffold content of the cloze note list: loading, error, empty or list view with pull-to-refresh.
@OptIn(ExperimentalMaterialApi::class)
internal class ClozeNoteListScreenContent(
    private val pullRefreshState: PullRefreshState,
    private val listState: LazyListState,
    private val stateDelegate: State<ClozeNoteListState>,
    private val viewModel: ClozeNoteListViewModel,
    private val context: Context,
    private val onNavigateToNote: (Int) -> Unit
) {

    /**
     * Reads stateDelegate.value during composition, so any change to that State recomposes this
     * content and can switch the branch shown.
     */
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues
    ) {
        // The pullRefresh modifier sits on the outer box rather than on the list, so the pull
        // gesture works in every branch, including the empty and error views.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .pullRefresh(pullRefreshState),
            contentAlignment = Alignment.TopStart
        ) {
            // Runs on every recomposition, not only when the state changes.
            Log.d("ClozeNoteListScreen", "渲染UI - notes: ${stateDelegate.value.notes.size}, isRefreshing: ${stateDelegate.value.isRefreshing}, isEmpty: ${stateDelegate.value.notes.isEmpty()}")

            // Branch order decides ties. With notes empty, isRefreshing true and error set, the
            // first branch wins and the spinner is shown instead of the error.
            when {
                stateDelegate.value.notes.isEmpty() && stateDelegate.value.isRefreshing -> {
                    Log.d("ClozeNoteListScreen", "显示: 首次加载状态")
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            CircularProgressIndicator()
                            Text(
                                text = "加载中...",
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                }

                // Reached only when the list is empty and no refresh is running. When notes are
                // present, an error leaves the list on screen and no error view appears.
                stateDelegate.value.notes.isEmpty() && stateDelegate.value.error != null -> {
                    Log.d("ClozeNoteListScreen", "显示: 错误状态 - ${stateDelegate.value.error}")
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Icon(
                                imageVector = Icons.Default.Warning,
                                contentDescription = null,
                                modifier = Modifier.size(64.dp),
                                tint = MaterialTheme.colorScheme.error
                            )
                            Text(
                                text = stateDelegate.value.error ?: "加载失败",
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.error
                            )
                            // Retry goes through the companion's refreshNotes, the same path any
                            // other caller uses to reload.
                            Button(
                                onClick = {
                                    refreshNotes(viewModel, context)
                                }
                            ) {
                                Text("重试")
                            }
                        }
                    }
                }

                // Reached only when nothing is loading and there is no error, so an empty result
                // is shown as "no notes" rather than as a failure.
                stateDelegate.value.notes.isEmpty() -> {
                    Log.d("ClozeNoteListScreen", "显示: 空状态")
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Icon(
                                imageVector = Icons.Default.Edit,
                                contentDescription = null,
                                modifier = Modifier.size(64.dp),
                                tint = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                            Text(
                                text = "暂无挖空笔记",
                                style = MaterialTheme.typography.bodyLarge,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                            Text(
                                text = "点击右下角 + 按钮创建第一个笔记",
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                }

                else -> {
                    Log.d("ClozeNoteListScreen", "显示: 笔记列表 - ${stateDelegate.value.notes.size} 条")
                    // listState comes from the caller, so the scroll position survives
                    // recompositions and the caller can read or drive it.
                    LazyColumn(
                        state = listState,
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // The LazyColumn's own scope is passed in, because buildNoteList is a
                        // plain function and has no receiver.
                        buildNoteList(stateDelegate = stateDelegate, onNavigateToNote = onNavigateToNote, model = viewModel, context = context, lazyListScope = this)
                    }
                }
            }

            // Drawn after the when block so it layers above whichever view is showing. It stays
            // visible whenever isRefreshing is true, including during the first-load spinner.
            PullRefreshIndicator(
                refreshing = stateDelegate.value.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }

    /**
     * These helpers take every dependency as a parameter instead of reading the instance fields,
     * so they do not need a ClozeNoteListScreenContent instance.
     */
    companion object {
        /**
         * The retry button reloads the whole list from the view model.
         */
        internal fun refreshNotes(model: ClozeNoteListViewModel, context: Context) {
            model.refresh(context)
        }

        /**
         * Adds the note items and an optional loading footer to the given scope; it does not
         * create the list itself.
         */
        internal fun buildNoteList(
            stateDelegate: State<ClozeNoteListState>,
            onNavigateToNote: (Int) -> Unit,
            model: ClozeNoteListViewModel,
            context: Context,
            lazyListScope: LazyListScope
        ): kotlin.Unit {
            // Read once, so the key, content-type and item-content lambdas all index the same list
            // even if the state changes before the items are composed.
            val notes: List<ClozeNote> = stateDelegate.value.notes

            // Items are addressed by index, and each key is built from the note's id. Ids must be
            // unique within the list, because Compose rejects duplicate keys in a lazy list.
            lazyListScope.items(
                count = notes.size,
                key = ClozeNoteItemKeyLambda({ (it as ClozeNote).id }, notes),
                contentType = ClozeNoteItemContentTypeLambda(ClozeNoteItemsDefaultKey, notes)
            ) { index ->
                ClozeNoteItemsContent(notes, onNavigateToNote, model, context, stateDelegate)(this, index)
            }

            // The footer is appended after the last note only while isLoadingMore is true. With
            // three notes it becomes the fourth item.
            if (stateDelegate.value.isLoadingMore) {
                lazyListScope.item {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Sized at 24dp to stay smaller than the full-screen first-load spinner.
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
            }
        }
    }
}
