/*
 * Draws a circular progress indicator as a lazy-list item, but only while the view model's note
 * state reports isLoadingMore. Otherwise the item emits nothing.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.viewmodel.HomeViewModel

class LoadingItemContent(private val viewModel: HomeViewModel) {
    // Shows a progress spinner at the end of the list while more notes are loading.
    @Composable
    fun LazyItemScope.Content() {
        if (viewModel.noteState.value.isLoadingMore) {
            // Full width with 16 dp padding on every side centers the spinner horizontally in its
            // row.
            Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }
}
