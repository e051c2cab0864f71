/*
 * Draws a centered progress spinner as a list row while the profile view model's note state
 * reports isLoadingMore. Otherwise it draws nothing.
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
import cn.bravovio.learn.viewmodel.ProfileViewModel

class LoadingMoreItem(
    private val viewModel: ProfileViewModel
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        if (viewModel.noteState.value.isLoadingMore) {
            // Full width with 16dp padding on every side keeps the spinner horizontally centered
            // and apart from neighboring rows.
            Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }

}
