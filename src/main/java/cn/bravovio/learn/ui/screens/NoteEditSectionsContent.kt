/*
 * Lays out the note edit body: a card for the note name, a card for its category, then a lazy list
 * of sections. A centred progress spinner is drawn over them while loading. Everything is read
 * from the uiState and categories holders, so the content recomposes when they change. The
 * sectionToDelete and showDeleteSectionDialog holders are not touched here. The same MutableState
 * objects are passed through to each SectionListItem.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.bravovio.learn.model.Category
import cn.bravovio.learn.model.Section
import cn.bravovio.learn.viewmodel.NoteEditUiState
import cn.bravovio.learn.viewmodel.NoteEditViewModel

class NoteEditSectionsContent(
    private val uiState: androidx.compose.runtime.State<NoteEditUiState>,
    private val noteId: Int,
    private val onNavigateToSectionEdit: (Int, Int) -> Unit,
    private val onNavigateToSectionPlay: (Int, Int) -> Unit,
    private val viewModel: NoteEditViewModel,
    private val categories: androidx.compose.runtime.State<List<Category>>,
    private val sectionToDelete: MutableState<Section?>,
    private val showDeleteSectionDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The Box lets the spinner overlay the column. The caller's padding is applied here so
        // both sit inside the insets the caller supplies.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The two cards are measured first, so the lazy list's fillMaxSize gets only the
                // height left over in the column.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    NoteNameSection(uiState, viewModel)
                }

                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    NoteCategorySection(categories, uiState, viewModel, noteId)
                }

                // 分段列表
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = 88.dp)
                ) {
                    // The empty message shows only when there are no sections and loading has
                    // finished. During a load with an empty list, the else branch runs items(0),
                    // so nothing renders there and only the spinner is visible.
                    if (uiState.value.sections.isEmpty() && !uiState.value.isLoading) {
                        item {
                            ComposableSingletonsNoteEditScreenKt19.content(this)
                        }
                    } else {
                        // The list is read once, so the item count and every index below refer to
                        // the same list.
                        val sections = uiState.value.sections
                        // A fresh SectionListItem is built for each index and invoked with the
                        // item scope and that index. It gets the whole list plus the index rather
                        // than a single section.
                        items(sections.size) { index ->
                            SectionListItem(
                                items = sections,
                                noteId = noteId,
                                onNavigateToSectionEdit = onNavigateToSectionEdit,
                                onNavigateToSectionPlay = onNavigateToSectionPlay,
                                uiState = uiState,
                                sectionToDelete = sectionToDelete,
                                showDeleteSectionDialog = showDeleteSectionDialog
                            )(this, index)
                        }
                    }
                }
            }

            // 加载指示器
            if (uiState.value.isLoading) {
                // Declared after the column so it draws on top of it, centred in the Box rather
                // than in the column.
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}
