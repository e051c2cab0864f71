/*
 * Supplies the top bar's action content: one refresh icon button that asks the view model to
 * refresh using the stored context.
 */
package cn.bravovio.learn.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import cn.bravovio.learn.viewmodel.ClozeNoteListViewModel

class ClozeNoteListTopBarActions(
    private val viewModel: ClozeNoteListViewModel,
    private val context: Context
) {
    /**
     * Takes the row scope as an ordinary parameter, so callers invoke it from inside their own
     * actions lambda.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        IconButton(
                onClick = { viewModel.refresh(context) },
                content = {
                    Icon(
                        imageVector = Icons.Filled.Refresh,
                        contentDescription = "刷新"
                    )
                }
            )
    }
}
