/*
 * Shows pagination-cache diagnostics for one note as a stack of small texts. It shows an overall
 * stats string from NoteEditViewModel, then four values for noteId that it reads from
 * GlobalAudioViewModel: the cached page numbers, the current and total pages when known, and a
 * suggested next page. It only reads values and never changes cache state, so it can be shown or
 * hidden freely.
 */
package cn.bravovio.learn.example

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel
import cn.bravovio.learn.viewmodel.NoteEditViewModel

@Composable
fun ColumnScope.CacheStatsCard(
    noteEditViewModel: NoteEditViewModel,
    globalAudioViewModel: GlobalAudioViewModel,
    noteId: Int
) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text("缓存统计信息", style = MaterialTheme.typography.titleSmall)
        Spacer(Modifier.height(4.dp))
        Text(
            text = noteEditViewModel.getPaginationCacheStats(),
            style = MaterialTheme.typography.bodySmall
        )
        
        Spacer(Modifier.height(8.dp))
        
        // 显示当前笔记的缓存信息
        Text(
            text = "当前笔记缓存页面: ${
                globalAudioViewModel.getCachedPageNumbers(noteId).joinToString(", ")
            }",
            style = MaterialTheme.typography.bodySmall
        )
        
        // 显示分页信息
        val paginationInfo = globalAudioViewModel.getPaginationInfo(noteId)
        // When getPaginationInfo returns null, this line is omitted entirely rather than showing
        // placeholder values.
        if (paginationInfo != null) {
            // The first component is treated as the current page and the second as the total page
            // count.
            val (currentPage, totalPages) = paginationInfo
            Text(
                text = "分页信息: 当前页=$currentPage, 总页数=$totalPages",
                style = MaterialTheme.typography.bodySmall
            )
        }
        
        // 显示建议的下一页
        val suggestedPage = globalAudioViewModel.getSuggestedNextPage(noteId)
        // suggestedPage is interpolated through the string template without any null check or
        // fallback text.
        Text(
            text = "建议下一页: $suggestedPage",
            style = MaterialTheme.typography.bodySmall
        )
    }
}
