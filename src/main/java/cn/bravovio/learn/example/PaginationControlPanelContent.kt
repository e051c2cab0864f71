/*
 * Builds a control panel for one note's pagination: two rows of buttons, each routed through a
 * small private handler that logs under the tag "PaginationExample" and forwards to
 * NoteEditViewModel or GlobalAudioViewModel. The toggle handler is the exception: it only flips
 * showCacheStats, a Compose state owned by the caller. Reading that state here means a flip
 * recomposes the panel, which updates the toggle label and inserts or removes a CacheStatsCard
 * below the buttons.
 */
package cn.bravovio.learn.example

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel
import cn.bravovio.learn.viewmodel.NoteEditViewModel

/**
 * 分页控制面板内容
 */
@Composable
fun ColumnScope.PaginationControlPanelContent(
    noteEditViewModel: NoteEditViewModel,
    noteId: Int,
    globalAudioViewModel: GlobalAudioViewModel,
    showCacheStats: MutableState<Boolean>
) {
    Column(modifier = Modifier.padding(16.dp)) {
        
        Text("分页管理控制面板", style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(8.dp))
        
        // Each of the three buttons has weight(1f), so they split the row width equally after the
        // two 8dp gaps.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            Button(
                onClick = {
                    onRefreshSections(noteEditViewModel, noteId)
                },
                modifier = Modifier.weight(1f)
            ) {
                Text("刷新列表")
            }
            
            Button(
                onClick = {
                    onForceRefresh(noteEditViewModel, noteId)
                },
                modifier = Modifier.weight(1f)
            ) {
                Text("强制刷新")
            }
            
            Button(
                onClick = {
                    onClearNoteCache(globalAudioViewModel, noteId)
                },
                modifier = Modifier.weight(1f)
            ) {
                Text("清除缓存")
            }
        }
        Spacer(Modifier.height(8.dp))
        
        // The second row holds only two weighted buttons, so each takes half the width minus the
        // 8dp gap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            Button(
                onClick = {
                    onToggleCacheStats(showCacheStats)
                },
                modifier = Modifier.weight(1f)
            ) {
                // The label reads showCacheStats.value during composition, so it switches text as
                // soon as the toggle writes the state.
                Text(if (showCacheStats.value) "隐藏统计" else "显示缓存统计")
            }
            
            // The error container color sets this action apart from the note-scoped clear button
            // above.
            Button(
                onClick = {
                    onClearAllPaginationCache(globalAudioViewModel)
                },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.error
                )
            ) {
                Text("清除所有缓存")
            }
        }
        
        // CacheStatsCard is a ColumnScope extension, and Card's content lambda supplies that
        // scope, so it can be called directly inside the card.
        if (showCacheStats.value) {
            Spacer(Modifier.height(8.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant
                )
            ) {
                CacheStatsCard(noteEditViewModel, globalAudioViewModel, noteId)
            }
        }
    }
}

/**
 * 刷新章节列表
 */
private fun onRefreshSections(noteEditViewModel: NoteEditViewModel, noteId: Int) {
    // The handlers are plain non-composable functions called from onClick lambdas, and they report
    // no result or failure back to the UI.
    Log.i("PaginationExample", "手动刷新章节列表")
    noteEditViewModel.refreshSections(noteId)
}

/**
 * 强制刷新（清除缓存）
 */
private fun onForceRefresh(noteEditViewModel: NoteEditViewModel, noteId: Int) {
    Log.i("PaginationExample", "强制刷新（清除缓存）")
    // Apart from its log message, this differs from onRefreshSections only in calling forceRefresh
    // instead of refreshSections.
    noteEditViewModel.forceRefresh(noteId)
}

/**
 * 清除笔记缓存
 */
private fun onClearNoteCache(globalAudioViewModel: GlobalAudioViewModel, noteId: Int) {
    Log.i("PaginationExample", "清除笔记缓存")
    // Only noteId is passed, so this call is scoped to the panel's own note.
    globalAudioViewModel.clearNotePaginationCache(noteId)
}

/**
 * 切换缓存统计显示
 */
private fun onToggleCacheStats(showCacheStats: MutableState<Boolean>) {
    // A plain negation of caller-owned state: false becomes true, and the next recomposition adds
    // the stats card.
    showCacheStats.value = !showCacheStats.value
}

/**
 * 清除所有分页缓存
 */
private fun onClearAllPaginationCache(globalAudioViewModel: GlobalAudioViewModel) {
    // No noteId is passed, so unlike onClearNoteCache this call is not limited to the panel's
    // note.
    Log.i("PaginationExample", "清除所有分页缓存")
    // 直接调用 GlobalAudioViewModel 的清除方法
    globalAudioViewModel.clearAllPaginationCache()
}
