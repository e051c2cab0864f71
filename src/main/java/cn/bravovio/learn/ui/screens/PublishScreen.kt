/*
 * Collects the fields for a new note (name, private flag and category ids) into PublishViewModel
 * and asks it to create the note. The new note's id goes to onNavigateToContentEdit. Each edit
 * goes straight to the view model, and the screen only renders uiState and the categories flow.
 * PublishCategorySelector keeps a working copy of the selection while its dialog is open and hands
 * ids back only through the confirm button's callback. Cancelling or dismissing therefore leaves
 * the view model's selection as it was.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.bravovio.learn.model.Category
import cn.bravovio.learn.viewmodel.PublishViewModel

/**
 * 创建笔记：名称、是否私密、分类（只能选二级分类），创建后进入笔记编辑
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PublishScreen(
    onNavigateBack: () -> Unit,
    onNavigateToContentEdit: (Int) -> Unit,
    viewModel: PublishViewModel = viewModel()
) {
    val context = LocalContext.current
    // uiState is read as a Compose State, while categories is a flow collected into state on the
    // next line.
    val uiState by viewModel.uiState
    val categories by viewModel.categories.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = createNoteTitle,
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "返回")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OutlinedTextField(
                value = uiState.name,
                onValueChange = { viewModel.updateName(it) },
                modifier = Modifier.fillMaxWidth(),
                label = noteNameLabel,
                singleLine = true
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("私密笔记", modifier = Modifier.weight(1f))
                // togglePrivate takes no argument: the switch's new value is ignored and the view
                // model flips its own flag. The switch therefore shows whatever uiState.isPrivate
                // becomes.
                Switch(checked = uiState.isPrivate, onCheckedChange = { viewModel.togglePrivate() })
            }
            PublishCategorySelector(
                categories = categories,
                selectedIds = uiState.selectedCategories,
                onSelectionChanged = { ids -> viewModel.updateCategories(ids) }
            )
            uiState.error?.let { error ->
                Text(error, color = MaterialTheme.colorScheme.error)
            }
            // createNote takes a callback rather than returning an id, so navigation happens only
            // if the view model calls back with the new note id. The button is disabled while
            // isLoading, so further taps during a request do nothing.
            Button(
                onClick = { viewModel.createNote(context) { noteId -> onNavigateToContentEdit(noteId) } },
                enabled = !uiState.isLoading,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("创建")
            }
        }
    }
}

/**
 * 分类选择：显示已选分类，点击打开两级分类对话框，确定后才交给调用方
 */
@Composable
private fun PublishCategorySelector(
    categories: List<Category>,
    selectedIds: List<Int>,
    onSelectionChanged: (List<Int>) -> Unit
) {
    // Dialog visibility, the in-dialog working selection and expandedStates, an Int-to-flag map
    // handed to CategorySelectorContent, all survive recomposition.
    val showDialog = remember { mutableStateOf(false) }
    // The working copy is seeded from selectedIds only on first composition. The click handler
    // below seeds it again on every open, so the dialog always starts from the saved selection.
    val tempSelectedIds = remember { mutableStateOf(selectedIds) }
    val expandedStates = remember { mutableStateOf<Map<Int, Boolean>>(emptyMap()) }

    // This flattens one level, placing each parent before its direct children. For example, A with
    // children B and C, followed by D, gives A, B, C, D.
    val allCategories = categories.flatMap { parent -> listOf(parent) + parent.children }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                tempSelectedIds.value = selectedIds
                showDialog.value = true
            }
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // mapNotNull drops ids that are not found in the flattened list, so the label can be empty
        // even when selectedIds is not.
        Text(
            text = if (selectedIds.isEmpty()) "选择分类" else selectedIds.mapNotNull { id ->
                allCategories.find { it.id == id }?.name
            }.joinToString(", "),
            modifier = Modifier.weight(1f)
        )
        Icon(Icons.Default.KeyboardArrowRight, contentDescription = "选择分类")
    }

    // Tapping outside only hides the dialog. The working copy stays as it is until it is seeded
    // again on the next open.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            title = categoryHint,
            text = {
                Column(modifier = Modifier.height(400.dp)) {
                    CategorySelectorContent(categories, expandedStates, tempSelectedIds)
                }
            },
            confirmButton = { CategorySelectorConfirmButton(onSelectionChanged, tempSelectedIds, showDialog)() },
            dismissButton = { CategorySelectorCancelButton(selectedIds, tempSelectedIds, showDialog)() }
        )
    }
}
