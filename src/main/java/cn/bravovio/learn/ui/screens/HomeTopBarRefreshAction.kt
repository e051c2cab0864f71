/*
 * Supplies a refresh icon button for a top app bar. Tapping it calls loadNotes on the view model
 * with the held Context and true.
 */
package cn.bravovio.learn.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import cn.bravovio.learn.viewmodel.HomeViewModel

class HomeTopBarRefreshAction(
    private val viewModel: HomeViewModel,
    private val context: Context
) {
    @Composable
    fun RowScope.Content() {
        IconButton(onClick = { refreshNotes(viewModel, context) }) {
            Icon(Icons.Filled.Refresh, contentDescription = null)
        }
    }

    companion object {
        // Reloads the note list from the start.
        internal fun refreshNotes(viewModel: HomeViewModel, context: Context) { viewModel.loadNotes(context, true) }
    }
}
