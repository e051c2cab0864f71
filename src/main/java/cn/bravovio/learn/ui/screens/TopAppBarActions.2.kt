/*
 * Renders a row of icon buttons for an app bar: refresh, a button that logs cache statistics, a
 * button that opens the report dialog, and a load-more button. Each click hands off to a companion
 * helper, which either calls the view model or sets the dialog flag. Because invoke is an
 * extension on RowScope, it must be called inside a Row-scoped slot, such as an app bar's actions.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cn.bravovio.learn.viewmodel.NoteListUiStateV2
import cn.bravovio.learn.viewmodel.NoteListViewModelV2

private class TopAppBarActions(
    private val noteListViewModel: NoteListViewModelV2,
    private val noteId: Int,
    private val showReportDialog: MutableState<Boolean>,
    private val uiState: State<NoteListUiStateV2>
) {
    @Composable
    operator fun RowScope.invoke() {
        IconButton(
            onClick = {
                refreshNoteData(noteListViewModel, noteId)
            }
        ) {
            Icon(
                Icons.Default.Refresh,
                contentDescription = "刷新笔记"
            )
        }
        
        // 缓存统计调试按钮
        IconButton(
            onClick = {
                logCacheStats(noteListViewModel)
            }
        ) {
            Icon(
                Icons.Default.Info,
                contentDescription = "缓存统计"
            )
        }
        


        // 举报按钮
        IconButton(
            onClick = {
                openReportDialog(showReportDialog)
            }
        ) {
            Icon(
                Icons.Default.MoreVert,
                contentDescription = "更多"
            )
        }

        // 手动触发加载下一页按钮
        if (uiState.value.canLoadNext && !uiState.value.isLoadingMore) {
            IconButton(
                onClick = {
                    loadNextPageManually(noteListViewModel, noteId)
                }
            ) {
                Icon(
                    Icons.Default.ArrowForward,
                    contentDescription = "加载更多"
                )
            }
        }
    }
    
    companion object {
        /**
         * Writes the view model's cache statistics to logcat at info level under a fixed tag;
         * nothing is shown on screen.
         */
        fun logCacheStats(noteListViewModel: NoteListViewModelV2) {
            val cacheStats = noteListViewModel.getCacheStats()
            android.util.Log.i("NotePlayListScreenV2", "缓存统计: $cacheStats")
        }
        
        fun loadNextPageManually(
            noteListViewModel: NoteListViewModelV2,
            noteId: Int
        ) {
            android.util.Log.i("NotePlayListScreenV2", "手动触发加载下一页")
            noteListViewModel.loadNextPage(noteId)
        }
        
        /**
         * Passes a full refresh for the given note id on to the view model.
         */
        fun refreshNoteData(
            noteListViewModel: NoteListViewModelV2,
            noteId: Int
        ) {

            noteListViewModel.refreshData(noteId)
        }
        
        /**
         * Only sets the flag; the dialog appears through whatever composable reads
         * showReportDialog.
         */
        fun openReportDialog(showReportDialog: MutableState<Boolean>) {
            showReportDialog.value = true
        }
    }
}
