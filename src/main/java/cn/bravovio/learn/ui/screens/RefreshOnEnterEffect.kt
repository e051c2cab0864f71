package cn.bravovio.learn.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import cn.bravovio.learn.viewmodel.HomeViewModel

class RefreshOnEnterEffect(
    private val viewModel: HomeViewModel,
    private val context: Context
) {
    // Loads the next page once this item enters composition, unless a load is already running.
    @Composable
    fun LazyItemScope.Content() {
        // Keyed on Unit, this runs each time the item enters composition, so scrolling away and
        // back can load again.
        LaunchedEffect(Unit) {
            if (!viewModel.noteState.value.isLoadingMore && !viewModel.noteState.value.isRefreshing) {
                // false continues from the current page instead of restarting.
                viewModel.loadNotes(context, false)
            }
        }
    }
}
