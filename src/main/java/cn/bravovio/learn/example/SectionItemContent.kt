/*
 * Draws one section card for a lazy-list index and marks it when it is the UI state's target
 * section.
 */
package cn.bravovio.learn.example

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cn.bravovio.learn.model.Section
import cn.bravovio.learn.viewmodel.NoteEditUiState

class SectionItemContent(
    private val items: List<Section>,
    private val uiState: State<NoteEditUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or this throws.
        val item = items[index]
        // The highlight is recomputed on recomposition because targetSectionId is read from State
        // here.
        SectionCard(
            section = item,
            isTarget = uiState.value.targetSectionId == item.id
        )
    }
}
