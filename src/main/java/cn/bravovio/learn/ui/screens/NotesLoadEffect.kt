/*
 * Asks the view model for more notes when this row enters composition, using the type string at
 * the selected tab index.
 */
package cn.bravovio.learn.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import cn.bravovio.learn.viewmodel.ProfileViewModel

class NotesLoadEffect(
    private val viewModel: ProfileViewModel,
    private val context: Context,
    private val types: List<String>,
    private val selectedTabIndex: MutableState<Int>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Loads the next page once the list end becomes visible, unless a load is already running.
        LaunchedEffect(Unit) {
            // The Unit key means the effect does not restart on recomposition, so the flags are
            // checked once each time this row enters composition.
            if (!viewModel.noteState.value.isLoadingMore && !viewModel.noteState.value.isRefreshing) {
                // types must have an entry at selectedTabIndex.value, or this throws. The false
                // here differs from the true that the tab-switch handlers pass.
                viewModel.loadNotes(context, types[selectedTabIndex.value], false)
            }
        }
    }

}
