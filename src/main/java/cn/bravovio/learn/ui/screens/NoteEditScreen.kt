/*
 * Renders the note edit screen: a two-level category picker, the note's list of sections, and
 * confirmation dialogs for deleting the note or a single section. NoteEditScreen gets
 * NoteEditViewModel through a factory built from the application's global audio view model. It
 * calls clearData then loadNote for each noteId, and draws from the view model's uiState and
 * categories. CategorySelector edits a private working copy of the selected IDs and hands it back
 * through onSelectionChanged only on confirm; the screen then persists it with updateNoteCategory.
 * SectionItem rows forward edit, play and delete taps upward, and a delete tap parks the section
 * in sectionToDelete until its dialog is confirmed or dismissed.
 */
package cn.bravovio.learn.ui.screens

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FabPosition
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.model.Category
import cn.bravovio.learn.model.Section
import cn.bravovio.learn.viewmodel.NoteEditViewModel
import cn.bravovio.learn.viewmodel.NoteEditViewModelFactory

/**
 * 分类选择器组件
 * 二级树形多选器，点击后弹出对话框供用户勾选
 */
@Composable
fun CategorySelector(
    categories: List<Category>,
    selectedIds: List<Int>,
    onSelectionChanged: (List<Int>) -> Unit
) {
    // Visibility of the picker dialog; the trigger row sets it and every dialog exit clears it.
    var showDialog by remember { mutableStateOf(false) }
    // Working copy edited while the dialog is open. It is seeded from selectedIds on first
    // composition, reset to selectedIds on cancel or outside dismiss, and only passed to
    // onSelectionChanged on confirm, so unconfirmed ticks never reach the caller.
    var tempSelectedIds by remember { mutableStateOf(selectedIds) }
    // Maps a parent category id to whether its children are shown; a missing key counts as
    // collapsed. The map is replaced, never mutated, so the state change triggers recomposition.
    // It lives outside the dialog, so expansion survives closing and reopening it.
    var expandedState by remember { mutableStateOf<Map<Int, Boolean>>(mutableMapOf()) }

    // 当外部 selectedIds 变化时同步到临时状态
    LaunchedEffect(selectedIds) {
        // remember keeps only its first value, so without this effect a later selectedIds from the
        // caller, such as after the note loads, would leave the dialog starting from stale ticks.
        tempSelectedIds = selectedIds
    }

    Column {
        // 获取选中分类名称文本
        val selectedText = if (selectedIds.isEmpty()) {
            "选择分类"
        } else {
            // 收集所有分类用于显示选中名称
            val allCategories = categories.flatMap { parent -> listOf(parent) + parent.children }
            // Names are looked up among parents and their direct children only, in selectedIds
            // order, and unknown ids are silently dropped. Example: selectedIds [7, 3] where 7 is
            // "B" and 3 is "A" gives "B, A"; [7, 99] with no 99 gives "B".
            selectedIds.mapNotNull { id ->
                allCategories.find { it.id == id }?.name
            }.joinToString(", ")
        }

        // 分类选择器按钮（点击展开对话框）
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { showDialog = true }
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = selectedText,
                style = MaterialTheme.typography.bodyMedium,
                color = if (selectedIds.isEmpty()) {
                    // Placeholder shade while nothing is selected, the normal text shade once any
                    // id is chosen.
                    MaterialTheme.colorScheme.onSurfaceVariant
                } else {
                    MaterialTheme.colorScheme.onSurface
                }
            )
            Icon(
                imageVector = Icons.Default.KeyboardArrowRight,
                contentDescription = "选择分类"
            )
        }

        // 分类选择对话框
        if (showDialog) {
            // Three exits: confirm closes and publishes tempSelectedIds, while cancel and outside
            // dismiss close and throw away the working copy by resetting it to selectedIds.
            AlertDialog(
                onDismissRequest = {
                    showDialog = false
                    tempSelectedIds = selectedIds
                },
                title = {
                    Text("选择分类")
                },
                text = {
                    LazyColumn(
                        modifier = Modifier.height(400.dp)
                    ) {
                        // Each parent becomes one list item, and its children become separate
                        // items only while it is expanded, so collapsed children are not composed
                        // at all.
                        categories.forEach { parent ->
                            val isExpanded = expandedState[parent.id] ?: false

                            item {
                                // 一级分类行
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable {
                                            // isExpanded was captured when this row composed, so
                                            // the click writes its opposite; the plus yields a new
                                            // map with this parent's entry overwritten.
                                            expandedState = expandedState + (parent.id to !isExpanded)
                                        }
                                        .padding(vertical = 8.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.KeyboardArrowRight,
                                        contentDescription = if (isExpanded) "收起" else "展开",
                                        modifier = Modifier
                                            .size(24.dp)
                                            .graphicsLayer {
                                                // The right-pointing arrow turns 90 degrees to point
                                                // down while the parent is expanded.
                                                rotationZ = if (isExpanded) 90f else 0f
                                            }
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(
                                        text = parent.name,
                                        style = MaterialTheme.typography.bodyLarge,
                                        fontWeight = if (isExpanded) FontWeight.Bold else FontWeight.Normal
                                    )
                                }
                            }

                            // 展开时显示二级分类
                            if (isExpanded) {
                                parent.children.forEach { child ->
                                    item {
                                        // Read from the working copy, so ticks show unconfirmed
                                        // edits rather than the caller's selectedIds.
                                        val isChecked = tempSelectedIds.contains(child.id)
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .clickable {
                                                    // Tapping the row and tapping the checkbox toggle
                                                    // the same way. An id is appended only when absent,
                                                    // so the list holds no duplicates, and the filter
                                                    // removes it. Example: [3] tapped on child 5 becomes
                                                    // [3, 5], tapped again becomes [3].
                                                    tempSelectedIds = if (isChecked) {
                                                        tempSelectedIds.filter { it != child.id }
                                                    } else {
                                                        tempSelectedIds + child.id
                                                    }
                                                }
                                                .padding(start = 32.dp, end = 8.dp, top = 8.dp, bottom = 8.dp),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // Checkbox reports the new checked value, which here
                                            // is always the opposite of isChecked, so it matches
                                            // the row click.
                                            Checkbox(
                                                checked = isChecked,
                                                onCheckedChange = { checked ->
                                                    tempSelectedIds = if (checked) {
                                                        tempSelectedIds + child.id
                                                    } else {
                                                        tempSelectedIds.filter { it != child.id }
                                                    }
                                                }
                                            )
                                            Text(
                                                text = child.name,
                                                style = MaterialTheme.typography.bodyMedium
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            showDialog = false
                            onSelectionChanged(tempSelectedIds)
                        }
                    ) {
                        Text("确定")
                    }
                },
                dismissButton = {
                    TextButton(
                        onClick = {
                            showDialog = false
                            tempSelectedIds = selectedIds
                        }
                    ) {
                        Text("取消")
                    }
                }
            )
        }
    }
}

/**
 * 笔记编辑界面
 *
 * - 顶部栏：返回键、删除图标
 * - 分类选择区域与章节列表
 * - FAB: 新建章节
 * - 删除笔记 / 删除章节确认弹窗
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoteEditScreen(
    noteId: Int,
    onNavigateBack: () -> Unit,
    onNavigateToSectionEdit: (noteId: Int, sectionId: Int) -> Unit,
    onNavigateToSectionPlay: (noteId: Int, sectionId: Int) -> Unit
) {
    val context = LocalContext.current
    // The cast requires the app's Application class to be DaibeiApplication; any other class
    // throws ClassCastException here.
    val application = context.applicationContext as DaibeiApplication
    val globalAudioViewModel = application.globalAudioViewModel

    // The factory is rebuilt on every recomposition but only used when no NoteEditViewModel exists
    // yet for this owner; later calls return the existing instance.
    val viewModel: NoteEditViewModel = viewModel(
        factory = NoteEditViewModelFactory(application, globalAudioViewModel)
    )

    // Reading through the delegate subscribes this composable, so any uiState change recomposes
    // the screen.
    val uiState by viewModel.uiState
    // collectAsState with no initial value reads the StateFlow's current value, so categories is
    // never null.
    val categories by viewModel.categories.collectAsState()

    var showDeleteDialog by remember { mutableStateOf(false) }
    var showDeleteSectionDialog by remember { mutableStateOf(false) }
    // Holds the whole Section, not just its id, so the dialog can show the name and the confirm
    // button can pass sec.id.
    var sectionToDelete by remember { mutableStateOf<Section?>(null) }

    // 加载笔记数据
    LaunchedEffect(noteId) {
        // Runs on first composition and again whenever noteId changes, clearing the view model's
        // data before loading the new note.
        viewModel.clearData()
        viewModel.loadNote(noteId)
    }

    // 错误提示
    uiState.errorMessage?.let { error ->
        LaunchedEffect(error) {
            // Keyed on the message text, so a given error toasts once while it stays in uiState.
            // It is not cleared here, so an identical later error shows no new toast.
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
        }
    }

    // 成功提示
    uiState.successMessage?.let { msg ->
        LaunchedEffect(msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            // Clearing after the toast lets the same success text toast again the next time it is
            // set.
            viewModel.clearSuccessMessage()
        }
    }

    // Top bar for back and note deletion, a FAB for new sections, and a list holding name,
    // categories and section cards.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text("笔记名称")
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "返回")
                    }
                },
                actions = {
                    IconButton(onClick = { showDeleteDialog = true }) {
                        Icon(Icons.Default.Delete, contentDescription = "删除")
                    }
                }
            )
        },
        floatingActionButton = {
            // FAB: 新建新章节
            FloatingActionButton(
                onClick = { onNavigateToSectionEdit(noteId, 0) }
            ) {
                // The FAB opens the section editor with 0 as the section id for a new section.
                Icon(Icons.Default.Add, contentDescription = "添加章节")
            }
        },
        floatingActionButtonPosition = FabPosition.End
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentPadding = PaddingValues(16.dp)
        ) {
            // ===== 笔记名称 =====
            item {
                // Passes the view model's uiState holder itself along with the view model, not the
                // value unwrapped above.
                Column { NoteNameSection(viewModel.uiState, viewModel) }
            }

            // ===== 分类选择区域 =====
            item {
                Column(
                    modifier = Modifier.padding(bottom = 8.dp)
                ) {
                    Text(
                        text = "分类",
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // Each confirmed selection goes straight to updateNoteCategory for this
                    // noteId; the picker shows the new ticks once uiState.selectedCategoryIds
                    // reflects the update.
                    CategorySelector(
                        categories = categories,
                        selectedIds = uiState.selectedCategoryIds,
                        onSelectionChanged = { ids ->
                            viewModel.updateNoteCategory(noteId, ids)
                        }
                    )
                }
            }

            // ===== 章节列表标题 =====
            item {
                Text(
                    "章节列表",
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold
                )
                // Sits in the same item as the heading, so the gap scrolls with it.
                Spacer(modifier = Modifier.height(8.dp))
            }

            // ===== 章节卡片列表（按加载顺序）=====
            val sectionList = uiState.sections
            // Items have no explicit keys, so rows are matched by position.
            sectionList.forEach { section ->
                // 章节卡片项目
                item {
                    // The delete lambda ignores the id it is given and stores the section captured
                    // by this loop, which is the same row.
                    SectionItem(
                        section = section,
                        noteId = noteId,
                        onEditClick = { id ->
                            // 点击章节卡片 → 跳转编辑界面
                            onNavigateToSectionEdit(noteId, id)
                        },
                        onPlayClick = { noteId, sectionId ->
                            // 播放按钮 → 跳转播放界面
                            onNavigateToSectionPlay(noteId, sectionId)
                        },
                        onDeleteClick = { sectionId ->
                            // 删除按钮 → 确认后删除章节
                            sectionToDelete = section
                            showDeleteSectionDialog = true
                        }
                    )
                }
            }
        }
    }

    // ===== 删除笔记确认弹窗 =====
    if (showDeleteDialog) {
        // The screen navigates back once the delete has succeeded; leaving first would cancel it with
        // the view model's scope.
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            title = { Text("删除笔记") },
            text = {
                val name = uiState.note?.name ?: ""
                Text("确定要删除笔记「${name}」吗？删除后无法恢复。")
            },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteNote(noteId) { onNavigateBack() }
                    showDeleteDialog = false
                }) {
                    // The dialog flag is cleared right away, while onNavigateBack runs only from
                    // the deleteNote callback.
                    Text("删除")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = false }) {
                    Text("取消")
                }
            }
        )
    }

    // ===== 删除章节确认弹窗 =====
    if (showDeleteSectionDialog) {
        // Every exit of this dialog clears sectionToDelete, so the next delete tap starts clean.
        // Confirm calls deleteSection only when a section is held, passing its id together with
        // noteId.
        AlertDialog(
            onDismissRequest = {
                showDeleteSectionDialog = false
                sectionToDelete = null
            },
            title = { Text("删除章节") },
            text = {
                val name = sectionToDelete?.name ?: ""
                Text("确定要删除章节「${name}」吗？删除后无法恢复。")
            },
            confirmButton = {
                TextButton(onClick = {
                    sectionToDelete?.let { sec ->
                        viewModel.deleteSection(sec.id, noteId)
                    }
                    showDeleteSectionDialog = false
                    sectionToDelete = null
                }) {
                    Text("删除所有回忆文件并确定")
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    showDeleteSectionDialog = false
                    sectionToDelete = null
                }) {
                    Text("取消")
                }
            }
        )
    }
}

/**
 * 章节卡片列表项组件
 */
@Composable
fun SectionItem(
    section: Section,
    noteId: Int,
    onEditClick: (Int) -> Unit,
    onPlayClick: (Int, Int) -> Unit,
    onDeleteClick: (Int) -> Unit
) {
    // Tapping anywhere on the card and tapping the edit icon both send the section id to
    // onEditClick.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .clickable { onEditClick(section.id) },
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 lets the name take all width left over after the three fixed-size icon
            // buttons, which keeps them at the end.
            Text(
                text = section.name,
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.weight(1f)
            )
            // Play passes the noteId this item was given together with the section id, which the
            // screen forwards to onNavigateToSectionPlay.
            IconButton(onClick = { onPlayClick(noteId, section.id) }) {
                Icon(Icons.Default.PlayArrow, contentDescription = "播放")
            }
            IconButton(onClick = { onEditClick(section.id) }) {
                Icon(Icons.Default.Edit, contentDescription = "编辑")
            }
            // Only reports the tap; the caller owns the confirmation and the actual deletion.
            IconButton(onClick = { onDeleteClick(section.id) }) {
                Icon(Icons.Default.Delete, contentDescription = "删除")
            }
        }
    }
}
