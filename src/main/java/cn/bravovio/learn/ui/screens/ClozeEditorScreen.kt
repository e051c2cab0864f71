/*
 * Renders the cloze note editor: it loads an existing note by id or starts an empty one, shows the
 * view model's state as a title field, a difficulty slider, a WebView editing area, a status bar
 * and several dialogs, and sends saves back to the view model. State flows from the view model's
 * observed values into the UI, and user input flows back through view-model calls such as
 * setItems, updateTextSelection, saveNote and updateNote. Three LaunchedEffect blocks fill local
 * fields (title, difficulty, membership flags) once their sources arrive. A fourth reacts to each
 * save result by waiting and navigating back, opening the membership dialog, or opening the error
 * dialog. StatusBar and SaveNoteDialog take values and callbacks from the screen and never touch
 * the view model directly.
 */
package cn.bravovio.learn.ui.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import cn.bravovio.learn.ui.components.ClozeWebViewSafe
import cn.bravovio.learn.viewmodel.ClozeWebViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull

/**
 * WebView版挖空编辑器屏幕组件
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClozeEditorScreen(
    noteId: Int? = null,
    navController: NavController,
    onNavigateBack: () -> Unit,
    onNavigateBackWithRefresh: (() -> Unit)? = null,
    viewModel: cn.bravovio.learn.viewmodel.ClozeWebViewModel = viewModel()
) {
    // The context is captured here because the load and save calls below need it, and LocalContext
    // can only be read during composition.
    val context = LocalContext.current
    
    // 加载笔记数据
    LaunchedEffect(noteId) {
        // Keyed on noteId, so the load reruns only when the screen is shown for a different note;
        // a null id means a new note, and the editor starts with empty text instead.
        if (noteId != null) {
            viewModel.loadClozeNote(context, noteId)
        } else {
            // 新建笔记，显示空内容
            viewModel.setInitialText("")
        }
    }
    
    // Each value is delegated from view-model Compose state, so reading it here subscribes the
    // screen and any change recomposes it.
    val items by viewModel.items
    val isEditMode by viewModel.isEditMode
    val hasTextSelection by viewModel.hasTextSelection
    val statistics by viewModel.statistics
    val visibleClozeIds by viewModel.visibleClozeIds
    val isSaving by viewModel.isSaving
    val saveResult by viewModel.saveResult
    val noteTitle by viewModel.noteTitle
    val currentNote by viewModel.currentNote
    val isLoadingNote by viewModel.isLoadingNote
    val showCharLimitWarning by viewModel.showCharLimitWarning
    
    // 保存对话框状态
    var showSaveDialog by remember { mutableStateOf(false) }
    
    // 会员状态（通过DataStoreManager获取）
    var isAdmin by remember { mutableStateOf(false) }
    // Both flags start false and stay false until the user-info effect below finishes, so until
    // then a member is treated like a non-member by the 1000-character label and the warning gate.
    var isVip by remember { mutableStateOf(false) }
    
    // 笔记标题和难度等级状态
    var titleInput by remember(noteId) { mutableStateOf(if (noteId != null) "" else "新建笔记") }
    // Title and difficulty are keyed on noteId, so they reset when a different note is opened. A
    // new note starts with the default title and difficulty 1, while an existing note starts with
    // an empty title until currentNote arrives.
    var difficultyLevel by remember(noteId) { mutableStateOf(1) }
    
    // VIP弹窗状态
    var showVipDialog by remember { mutableStateOf(false) }
    // errorMessage is written by the save-result effect immediately before showErrorDialog is
    // raised, so the dialog shows the message of the result that opened it.
    var showErrorDialog by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf("") }
    
    // 获取用户信息和会员状态
    LaunchedEffect(Unit) {
        // Only the first emitted user info is read, so membership changes are not seen while the
        // screen stays composed. A null result leaves both flags false, because null == 1 is
        // false.
        val userInfo = cn.bravovio.learn.DaibeiApplication.getInstance().dataStoreManager.userInfo.firstOrNull()
        isAdmin = userInfo?.isAdmin == 1
        isVip = userInfo?.isVip == 1
        android.util.Log.d("ClozeEditorScreen", "用户信息: $userInfo")
        android.util.Log.d("ClozeEditorScreen", "isAdmin字段值: ${userInfo?.isAdmin}")
        android.util.Log.d("ClozeEditorScreen", "是否是管理员: $isAdmin")
        android.util.Log.d("ClozeEditorScreen", "是否是会员: $isVip")
        // 更新ViewModel中的会员状态
        viewModel.setVipStatus(isVip)
    }
    
    // 当笔记数据加载后，初始化编辑框
    LaunchedEffect(currentNote) {
        // When a loaded note appears, its title and difficulty overwrite the fields; if
        // currentNote changes again, unsaved edits to these two fields are replaced.
        currentNote?.let { note ->
            titleInput = note.title
            difficultyLevel = note.difficultyLevel
        }
    }
    
    // 当 noteTitle 变化时，同步状态
    LaunchedEffect(noteTitle) {
        // Applies only while no note is loaded, so a loaded note's title takes precedence; an
        // empty noteTitle is ignored so the default new-note title is not blanked.
        if (noteTitle.isNotEmpty() && currentNote == null) {
            // 仅当没有currentNote时更新titleInput
            titleInput = noteTitle
        }
    }
    
    // imePadding lifts the column above the soft keyboard; the weighted WebView box below is the
    // part that gives up space.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .imePadding()
    ) {
        // 顶部导航栏
        TopAppBar(
            title = {
                Text(
                    text = "编辑卡片",
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Medium
                )
            },
            navigationIcon = {
                IconButton(onClick = onNavigateBack) {
                    Text("←")
                }
            },
            actions = {
                // 保存按钮
                TextButton(
                    onClick = {
                        viewModel.setNoteTitle(titleInput)
                        if (noteId != null) {
                            // The top-bar save sends the current title and difficulty with no tags
                            // and an empty description, and noteId decides between updating the
                            // existing note and creating a new one. setNoteTitle runs first so
                            // noteTitle matches what is being saved.
                            viewModel.updateNote(context, noteId, titleInput, emptyList(), "", difficultyLevel)
                        } else {
                            viewModel.saveNote(context, titleInput, emptyList(), "", difficultyLevel)
                        }
                    },
                    enabled = !isSaving && !isLoadingNote
                ) {
                    // While a save runs, the label becomes a small spinner, and the enabled flag
                    // above blocks a second save until it ends.
                    if (isSaving) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            strokeWidth = 2.dp
                        )
                    } else {
                        Text("保存")
                    }
                }
            }
        )
        
        // 标题输入框 + 难度等级选择
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Disabled while a note loads, since the currentNote effect would replace whatever was
            // typed once loading finishes.
            OutlinedTextField(
                value = titleInput,
                onValueChange = { titleInput = it },
                modifier = Modifier.weight(1f).fillMaxWidth(),
                enabled = !isLoadingNote,
                singleLine = true,
                label = { Text("笔记标题") },
                placeholder = {
                    Text(
                        text = if (isLoadingNote && noteId != null) "正在加载..." else "请输入笔记标题",
                    )
                }
            )
            
            // 难度等级选择
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The label shows the integer level, so it always matches one of the slider's five
                // stops.
                Text(
                    text = "难度${difficultyLevel}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
                // steps = 3 places three stops between the ends, giving five snap positions from 1
                // to 5; toInt truncates the snapped float, so 3.0 becomes 3.
                Slider(
                    value = difficultyLevel.toFloat(),
                    onValueChange = { difficultyLevel = it.toInt() },
                    modifier = Modifier.width(80.dp),
                    valueRange = 1f..5f,
                    steps = 3
                )
            }
        }
        
        // 保存结果指示器
        saveResult?.let { result ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The indicator row exists only while saveResult is non-null; for Success it stays
                // visible through the 1500 ms wait in the save-result effect below.
                when (result) {
                    is cn.bravovio.learn.viewmodel.ClozeWebViewModel.SaveResult.Success -> {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = "保存成功",
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                    is cn.bravovio.learn.viewmodel.ClozeWebViewModel.SaveResult.NeedVip -> {
                        Icon(
                            imageVector = Icons.Default.Lock,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = MaterialTheme.colorScheme.tertiary
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = "需要会员",
                            color = MaterialTheme.colorScheme.tertiary,
                            style = MaterialTheme.typography.labelSmall,
                            maxLines = 1
                        )
                    }
                    is cn.bravovio.learn.viewmodel.ClozeWebViewModel.SaveResult.Error -> {
                        Icon(
                            imageVector = Icons.Default.Warning,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = MaterialTheme.colorScheme.error
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = "保存失败",
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.labelSmall,
                            maxLines = 1
                        )
                    }
                }
            }
        }
        
        // WebView编辑区域
        Box(
            modifier = Modifier.weight(1f)
        ) {
            // WebView组件
            ClozeWebViewSafe(
                modifier = Modifier.fillMaxSize(),
                clozeItems = items,
                isAdminMode = isAdmin,
                onSelectionChange = { hasSelection ->
                    viewModel.updateTextSelection(hasSelection)
                },
                onContentChange = { _, updatedItems ->
                    viewModel.setItems(updatedItems)
                },
                onWebViewReady = { safeWebView ->
                    // 将WebView包装为ViewModel使用的交互接口
                    // Each ready callback hands over a new adapter bound to that WebView instance.
                    viewModel.setWebViewInterface(WebViewAdapter(safeWebView))
                }
            )
            
            // 加载指示器遮罩
            if (isLoadingNote && noteId != null) {
                // Shown only while an existing note is loading: a 0.9-alpha surface covers the
                // WebView area with a spinner and a label until isLoadingNote turns false.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.9f))
                        .clickable(enabled = false) { },
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(48.dp),
                            color = MaterialTheme.colorScheme.primary,
                            strokeWidth = 4.dp
                        )
                        Text(
                            text = "正在加载笔记...",
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }
        }
        
        // 状态区域
        StatusBar(
            statistics = statistics,
            isEditMode = isEditMode,
            hasSelection = hasTextSelection,
            learningProgress = if (isEditMode) 0f else viewModel.getLearningProgress(),
            selectionText = if (hasTextSelection) "已选中文本，可以挖空" else "",
            isVip = isVip
        )
        
        // 保存对话框
        if (showSaveDialog) {
            // Inside onSave, the dialog's own difficultyLevel parameter shadows the screen's
            // field, so the difficulty chosen in the dialog, not the one in the header, is saved.
            // Tags and description arrive already parsed from the dialog.
            SaveNoteDialog(
                initialTitle = noteTitle,
                isSaving = isSaving,
                result = saveResult,
                onSave = { title, tags, description, difficultyLevel ->
                    viewModel.setNoteTitle(title)
                    // 根据是否是编辑模式，调用不同的保存方法
                    if (noteId != null) {
                        // 编辑模式，更新笔记
                        viewModel.updateNote(context, noteId, title, tags, description, difficultyLevel)
                    } else {
                        // 新建模式，保存笔记
                        viewModel.saveNote(context, title, tags, description, difficultyLevel)
                    }
                },
                onDismiss = {
                    viewModel.clearSaveResult()
                    showSaveDialog = false
                }
            )
        }
        
        // 处理保存结果
        LaunchedEffect(saveResult) {
            // Keyed on saveResult, so a new result cancels any running branch. If another result
            // replaces Success during the 1500 ms delay, that Success neither clears nor navigates
            // back.
            when (saveResult) {
                is cn.bravovio.learn.viewmodel.ClozeWebViewModel.SaveResult.Success -> {
                    // The wait lets the success indicator show before leaving; the refresh
                    // callback is used instead of the plain back callback whenever it is supplied.
                    delay(1500)
                    viewModel.clearSaveResult()
                    // 如果有刷新回调，使用刷新回调，否则使用普通返回回调
                    if (onNavigateBackWithRefresh != null) {
                        onNavigateBackWithRefresh()
                    } else {
                        onNavigateBack()
                    }
                }
                is cn.bravovio.learn.viewmodel.ClozeWebViewModel.SaveResult.NeedVip -> {
                    // The flag is raised before clearing, so the dialog stays open after the
                    // result is gone and closes only through its own buttons or dismissal.
                    showVipDialog = true
                    viewModel.clearSaveResult()
                }
                is cn.bravovio.learn.viewmodel.ClozeWebViewModel.SaveResult.Error -> {
                    // The cast is needed because saveResult is a delegated local property, which
                    // Kotlin cannot smart-cast after the is check.
                    errorMessage = (saveResult as cn.bravovio.learn.viewmodel.ClozeWebViewModel.SaveResult.Error).message
                    showErrorDialog = true
                    viewModel.clearSaveResult()
                }
                else -> {}
            }
        }
        
        // 显示字数超限警告
        if (showCharLimitWarning && !isVip) {
            // Shown only for non-members, so a warning raised while isVip is true is never
            // displayed. Every button path calls dismissCharLimitWarning, and the confirm button
            // also navigates to the vip_pay route.
            AlertDialog(
                onDismissRequest = { viewModel.dismissCharLimitWarning() },
                icon = {
                    Icon(
                        imageVector = Icons.Default.Warning,
                        contentDescription = null
                    )
                },
                title = { Text("字数超限") },
                text = { Text("内容超过1000字限制，请开通会员后编辑") },
                confirmButton = {
                    Button(onClick = {
                        viewModel.dismissCharLimitWarning()
                        // 跳转到会员页面
                        navController.navigate("vip_pay")
                    }) {
                        Text("开通会员")
                    }
                },
                dismissButton = {
                    TextButton(onClick = { viewModel.dismissCharLimitWarning() }) {
                        Text("取消")
                    }
                }
            )
        }
        
        // 显示VIP会员弹窗
        if (showVipDialog) {
            // Opened only by a NeedVip save result. Both buttons close it locally, and the confirm
            // button also navigates to vip_pay.
            AlertDialog(
                onDismissRequest = { showVipDialog = false },
                icon = {
                    Icon(
                        imageVector = Icons.Default.Lock,
                        contentDescription = null
                    )
                },
                title = { Text("需要会员") },
                text = { Text("保存笔记需要开通会员，当前为普通用户，每日1000字限制。会员无字数限制。") },
                confirmButton = {
                    Button(onClick = {
                        showVipDialog = false
                        // 跳转到会员页面
                        navController.navigate("vip_pay")
                    }) {
                        Text("开通会员")
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showVipDialog = false }) {
                        Text("取消")
                    }
                }
            )
        }
        
        // 显示错误弹窗
        if (showErrorDialog) {
            // Displays the message copied from the last Error result; closing it only resets the
            // local flag.
            AlertDialog(
                onDismissRequest = { showErrorDialog = false },
                icon = {
                    Icon(
                        imageVector = Icons.Default.Warning,
                        contentDescription = null
                    )
                },
                title = { Text("保存失败") },
                text = { Text(errorMessage) },
                confirmButton = {
                    Button(onClick = { showErrorDialog = false }) {
                        Text("确定")
                    }
                }
            )
        }
    }
}

/**
 * 状态栏组件
 */
@Composable
private fun StatusBar(
    statistics: Map<String, Int>,
    isEditMode: Boolean,
    hasSelection: Boolean,
    learningProgress: Float,
    selectionText: String,
    isVip: Boolean
) {
    // Shows character and cloze counts from the statistics map, where a missing key counts as 0.
    // It adds the selection hint in edit mode, or the learning percentage and bar otherwise.
    val backgroundColor = MaterialTheme.colorScheme.surfaceVariant
    
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val textLength = statistics["textLength"] ?: 0
                // Over the limit only for non-members above 1000 characters: 1200 for a non-member
                // shows 字数: 1200/1000 in bold error color, while a member sees 字数: 1200 in the
                // normal color. Exactly 1000 is not over.
                val isOverLimit = !isVip && textLength > 1000
                val textColorLocal = if (isOverLimit) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant
                val limitText = if (!isVip) "/1000" else ""
                
                // 统计信息
                Text(
                    text = "字数: $textLength${limitText}  |  挖空: ${statistics["clozeCount"] ?: 0}",
                    color = textColorLocal,
                    fontWeight = if (isOverLimit) FontWeight.Bold else FontWeight.Normal,
                    style = MaterialTheme.typography.bodySmall
                )
                
                // 模式指示
                if (isEditMode) {
                    // The caller builds selectionText only when there is a selection, so both
                    // checks agree; with no selection nothing is shown here.
                    if (hasSelection && selectionText.isNotEmpty()) {
                        Text(
                            text = "已选中: ${selectionText}",
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                } else {
                    // toInt truncates, so progress 0.456 shows 45%. The caller passes 0f in edit
                    // mode, but this branch only runs outside edit mode.
                    Text(
                        text = "学习进度: ${(learningProgress * 100).toInt()}%",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            
            // 学习进度条
            if (!isEditMode) {
                val clozeCount = statistics["clozeCount"] ?: 0
                // The bar is hidden when there are no clozes, so an empty note shows only the
                // percentage text.
                if (clozeCount > 0) {
                    Spacer(modifier = Modifier.height(8.dp))
                    LinearProgressIndicator(
                        progress = { learningProgress },
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.primary,
                        trackColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                    )
                }
            }
        }
    }
}

/**
 * 保存笔记对话框
 */
@Composable
private fun SaveNoteDialog(
    initialTitle: String,
    isSaving: Boolean,
    result: cn.bravovio.learn.viewmodel.ClozeWebViewModel.SaveResult?,
    onSave: (String, List<String>, String, Int) -> Unit,
    onDismiss: () -> Unit
) {
    // These fields are remembered without a key, so initialTitle is read only when the dialog
    // first enters composition; later changes to noteTitle do not refresh the field.
    var title by remember { mutableStateOf(initialTitle) }
    var description by remember { mutableStateOf("") }
    var tags by remember { mutableStateOf("") }
    var difficultyLevel by remember { mutableStateOf(1) }
    
    // Outside taps and back presses are ignored while saving, matching the disabled buttons, so
    // the dialog cannot close mid-save.
    AlertDialog(
        onDismissRequest = { if (!isSaving) onDismiss() },
        title = { Text("保存笔记") },
        text = {
            Column {
                OutlinedTextField(
                    value = title,
                    onValueChange = { title = it },
                    enabled = !isSaving,
                    label = { Text("标题") }
                )
                // Tags are typed as one comma-separated string. On save, each piece is trimmed and
                // blanks are dropped, so " a, ,b " becomes [a, b].
                OutlinedTextField(
                    value = tags,
                    onValueChange = { tags = it },
                    enabled = !isSaving,
                    label = { Text("标签") }
                )
                OutlinedTextField(
                    value = description,
                    onValueChange = { description = it },
                    enabled = !isSaving,
                    label = { Text("描述") }
                )
                // Same 1 to 5 slider as the header, but it starts at 1 each time the dialog opens
                // rather than at the header's value.
                Slider(
                    value = difficultyLevel.toFloat(),
                    onValueChange = { difficultyLevel = it.toInt() },
                    valueRange = 1f..5f,
                    steps = 3
                )
                // An Error result also appears inline here; the smart cast works because result is
                // a plain parameter.
                if (result is cn.bravovio.learn.viewmodel.ClozeWebViewModel.SaveResult.Error) {
                    Text(
                        text = result.message,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    // 标签以逗号分隔
                    val tagList = tags.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                    onSave(title, tagList, description, difficultyLevel)
                },
                enabled = !isSaving
            ) {
                Text("保存")
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                enabled = !isSaving
            ) {
                Text("取消")
            }
        }
    )
}
