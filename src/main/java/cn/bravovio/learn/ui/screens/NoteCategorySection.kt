/*
 * Renders a padded, titled block for choosing a note's categories. It reads the category list and
 * the selected IDs from the passed-in State holders. Each change the selector reports goes to the
 * view model together with the given noteId.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.model.Category
import cn.bravovio.learn.viewmodel.NoteEditUiState
import cn.bravovio.learn.viewmodel.NoteEditViewModel

@Composable
fun ColumnScope.NoteCategorySection(
    categories: State<List<Category>>,
    uiState: State<NoteEditUiState>,
    viewModel: NoteEditViewModel,
    noteId: Int
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "笔记分类",
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(bottom = 8.dp)
        )

        // Reading both `.value`s here means this section recomposes whenever either state changes.
        // The lambda forwards whatever ID collection the selector reports, unchanged, paired with
        // the noteId the caller supplied.
        CategorySelector(
            categories.value,
            uiState.value.selectedCategoryIds,
            { categoryIds -> viewModel.updateNoteCategory(noteId, categoryIds) }
        )
    }
}
