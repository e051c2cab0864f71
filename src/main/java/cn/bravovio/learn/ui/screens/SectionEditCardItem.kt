/*
 * Wraps the section information block in a full-width elevated card as one lazy list item, and
 * passes the view model and state unchanged to SectionEditCardContent.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.viewmodel.SectionEditUiState
import cn.bravovio.learn.viewmodel.SectionEditViewModel

@Composable
internal fun LazyItemScope.SectionEditCardItem(
    viewModel: SectionEditViewModel,
    uiState: State<SectionEditUiState>
) {
    ElevatedCard(
            modifier = Modifier.fillMaxWidth(),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = 2.dp)
        ) {
            // The card's content lambda runs in a ColumnScope, which SectionEditCardContent needs
            // as its receiver.
            SectionEditCardContent(viewModel, uiState)
        }
}
