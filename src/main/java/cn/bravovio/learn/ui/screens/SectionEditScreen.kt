/*
 * Renders the editor for one section of a note. It first tells the view model which note the
 * section belongs to, and loads an existing section only when an id is given. It then draws the
 * name card, the character counts, one card per paragraph and an add-content row, all from
 * SectionEditUiState. Each paragraph card sends its edits to SectionEditViewModel through action
 * objects built from the paragraph, the view model and the state. Errors appear once as a toast
 * and are then cleared. The announcer picker and the VIP limit dialog appear only while their
 * state flags are set. A MediaPlayer that lives as long as the screen plays announcer samples.
 */
package cn.bravovio.learn.ui.screens

import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.bravovio.learn.model.Announcer
import cn.bravovio.learn.model.Paragraph
import cn.bravovio.learn.viewmodel.SectionEditUiState
import cn.bravovio.learn.viewmodel.SectionEditViewModel
import cn.bravovio.learn.viewmodel.VipLimitCheckResult

/**
 * 章节创建/编辑：名称、段落（单播音/多播音）、每段的语音条目与播音员；非会员超出限制时弹出会员提示，保存后进入播放
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SectionEditScreen(
    sectionId: Int? = null,
    noteId: Int,
    onNavigateBack: () -> Unit,
    onNavigateToPlay: (Int, Int) -> Unit,
    onNavigateToVipPay: () -> Unit,
    viewModel: SectionEditViewModel = viewModel()
) {
    val context = LocalContext.current
    // uiState is a Compose State read through .value, so each composable that reads it recomposes
    // when the view model replaces the state.
    val uiState = viewModel.uiState
    // 播音员试听
    val mediaPlayer = remember { MediaPlayer() }
    // The player is created once per composition and released when the screen leaves composition;
    // without this effect the native player would stay allocated after navigating away.
    DisposableEffect(mediaPlayer) { onDispose { mediaPlayer.release() } }

    // The effect is keyed on both ids, so it reruns if either changes. The note id is always set
    // before anything is loaded. With a null sectionId nothing is loaded and the editor starts as
    // a new section.
    LaunchedEffect(sectionId, noteId) {
        viewModel.setNoteId(noteId)
        if (sectionId != null) viewModel.loadSection(sectionId)
    }

    // The effect is keyed on the message text, so each distinct error toasts once. It then asks
    // the view model to clear the error; a later identical message starts the effect again only
    // after the error has gone back to null.
    uiState.value.error?.let { error ->
        LaunchedEffect(error) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            viewModel.clearError()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { SectionEditTitleText(uiState) },
                navigationIcon = { SectionEditNavIcon(onNavigateBack) },
                actions = { SectionEditTopBarActions(uiState, viewModel, onNavigateToPlay, noteId) }
            )
        }
    ) { paddingValues ->
        if (uiState.value.isLoading) {
            // While loading, only a centred placeholder is drawn inside the scaffold padding; the
            // editable list is not composed, so nothing can be edited until loading ends.
            Box(modifier = Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
                Column { with(ComposableSingletonsSectionEditScreenKt31.INSTANCE) { invoke() } }
            }
        } else {
            // The items are stacked in a fixed order: the section card, the character counts, a
            // fixed item, one card per paragraph and then the add-content row, with 16dp between
            // them.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                item { SectionEditCardItem(viewModel, uiState) }
                item { SectionEditCharCountItem(uiState) }
                item { with(ComposableSingletonsSectionEditScreenKt28.INSTANCE) { invoke() } }
                // No key is passed, so items are identified by position. State remembered inside a
                // card, such as its expanded flag, stays with the index rather than with the
                // paragraph when paragraphs are reordered or deleted.
                itemsIndexed(uiState.value.paragraphs) { index, paragraph ->
                    ParagraphItem(paragraph, index, uiState, viewModel)
                }
                // AddContentItem(viewModel) returns a function, which is applied to this item's
                // LazyItemScope.
                item { AddContentItem(viewModel)(this) }
            }
        }
    }

    // The announcer dialog depends only on showAnnouncerDialog. It receives the screen's single
    // mediaPlayer, so every sample plays through the player that is released on dispose.
    if (uiState.value.showAnnouncerDialog) {
        AnnouncerDialog(uiState.value.announcers, viewModel, mediaPlayer)
    }
    // vipLimitExceeded is copied to a local so the null check smart-casts. The dialog needs both
    // the flag and a non-null result. Opening VIP hides the dialog before navigating to the pay
    // page.
    val vipLimit = uiState.value.vipLimitExceeded
    if (uiState.value.showVipDialog && vipLimit != null) {
        VipLimitDialog(
            vipLimitExceeded = vipLimit,
            onDismiss = viewModel::hideVipDialog,
            onOpenVip = {
                viewModel.hideVipDialog()
                onNavigateToVipPay()
            }
        )
    }
}

/**
 * 段落卡片：编辑操作都按段落在当前列表中的位置交给 ViewModel
 */
@Composable
private fun ParagraphItem(
    paragraph: Paragraph,
    index: Int,
    uiState: State<SectionEditUiState>,
    viewModel: SectionEditViewModel
) {
    // paragraphCount drives the guards. Deletion is offered only while more than one paragraph
    // exists, and the first and last cards are flagged so their move buttons can be limited.
    // Example with 3 paragraphs: index 0 is first, index 2 is last, and all three have
    // canDeleteParagraph true.
    val paragraphCount = uiState.value.paragraphs.size
    // Each card starts expanded. The flag is local UI state, not part of the view model, so it is
    // lost when the lazy item leaves composition.
    val isExpanded = remember { mutableStateOf(true) }
    ElevatedCard(modifier = Modifier.fillMaxWidth()) {
        // The actions capture the paragraph and the state object, not the index; only isFirst and
        // isLast use the index directly.
        ParagraphItemCardContent(
            paragraph = paragraph,
            canDeleteParagraph = paragraphCount > 1,
            onDeleteParagraph = SectionEditParagraphDeleteAction(paragraph, viewModel, uiState),
            isFirst = index == 0,
            onMoveUp = MoveParagraphUpAction(viewModel, paragraph, uiState),
            isLast = index == paragraphCount - 1,
            onMoveDown = MoveParagraphDownAction(viewModel, paragraph, uiState),
            isExpanded = isExpanded,
            onContentChange = SectionEditParagraphContentChange(paragraph, viewModel, uiState),
            onAddTts = AddTtsAction(viewModel, paragraph, uiState),
            onTtsTextChange = SectionEditTtsTextChange(paragraph, viewModel, uiState),
            onCustomShowChange = UpdateTtsCustomShowAction(paragraph, viewModel, uiState),
            onShowTextChange = UpdateTtsShowTextAction(paragraph, viewModel, uiState),
            onMoveTtsUp = MoveTtsUpAction(viewModel, paragraph, uiState),
            onMoveTtsDown = MoveTtsDownAction(viewModel, paragraph, uiState),
            onSelectAnnouncer = SectionEditAnnouncerDialogRequest(paragraph, viewModel, uiState),
            onDeleteTts = SectionEditTtsDeleteAction(paragraph, viewModel, uiState)
        )
    }
}

/**
 * 播音员选择对话框：选中的播音员写入打开对话框时的语音条目
 */
@Composable
private fun AnnouncerDialog(announcers: List<Announcer>, viewModel: SectionEditViewModel, mediaPlayer: MediaPlayer) {
    // The gender filter starts at 1 and exists only while the dialog is composed, so reopening the
    // dialog resets it.
    val selectedGender = remember { mutableStateOf(1) }
    // Tapping outside and the confirm button run the same hide action. Picking an announcer calls
    // updateTtsAnnouncer directly, and this function itself does not close the dialog on
    // selection.
    AlertDialog(
        onDismissRequest = HideAnnouncerDialogAction(viewModel),
        title = SectionEditScreenLambda14.`lambda-14`,
        text = {
            AnnouncerDialogContent(
                selectedGender = selectedGender,
                announcers = announcers,
                onSelectAnnouncer = viewModel::updateTtsAnnouncer,
                onPlaySample = { url -> prepareAndStartPlayer(mediaPlayer, url) }
            )
        },
        confirmButton = {
            TextButton(onClick = HideAnnouncerDialogAction(viewModel), content = SectionEditScreenLambda13.`lambda-13`)
        }
    )
}

/**
 * Shows one announcer as a card with its image, name and voice description. The play button passes
 * announcer.fileUrl to onPlaySample; the other button passes the whole announcer to onSelect.
 */
@Composable
internal fun AnnouncerItem(announcer: Announcer, onSelect: (Announcer) -> Unit, onPlaySample: (String) -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Box(modifier = Modifier.size(48.dp)) { AnnouncerItemImage(announcer) }
            Text(announcer.name, style = MaterialTheme.typography.titleSmall)
            Text(announcer.voiceDesc, style = MaterialTheme.typography.bodySmall)
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { onPlaySample(announcer.fileUrl) }, content = SectionEditScreenLambda19.`lambda-19`)
                FilledTonalButton(onClick = { onSelect(announcer) }, content = SectionEditScreenLambda20.`lambda-20`)
            }
        }
    }
}

/**
 * 非会员超出字数或语音条数限制时的提示
 */
@Composable
private fun VipLimitDialog(vipLimitExceeded: VipLimitCheckResult, onDismiss: () -> Unit, onOpenVip: () -> Unit) {
    // The message uses the speech-count text only for TTS_LIMIT_EXCEEDED; any other result shows
    // the 800-character text. The shared membership limits block follows, and both the dismiss
    // button and an outside tap call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("超出非会员限制") },
        text = {
            Column {
                Text(
                    if (vipLimitExceeded == VipLimitCheckResult.TTS_LIMIT_EXCEEDED) "非会员每个章节最多4条语音"
                    else "非会员每个章节最多800字"
                )
                with(MembershipLimitsContent) { Content() }
            }
        },
        confirmButton = { Button(onClick = onOpenVip, content = BecomeMemberButtonText) },
        dismissButton = { TextButton(onClick = onDismiss, content = SectionEditScreenLambda13.`lambda-13`) }
    )
}

/**
 * Wraps the same MembershipLimitsContent block that the limit dialog shows in a surfaceVariant
 * card.
 */
@Composable
internal fun VipLimitsTipCard() {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
    ) {
        with(MembershipLimitsContent) { Content() }
    }
}

/**
 * Draws one plan column. Premium plans get the primary container colour and others the plain
 * surface. The limits are shown exactly as the strings passed in, not computed here.
 */
@Composable
internal fun CompactLimitItem(title: String, audioLimit: String, textLimit: String, isPremium: Boolean, modifier: Modifier) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = if (isPremium) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface
        )
    ) {
        Column(modifier = Modifier.padding(8.dp)) {
            Text(title, style = MaterialTheme.typography.labelMedium)
            Text("语音 $audioLimit", style = MaterialTheme.typography.bodySmall)
            Text("字数 $textLimit", style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Shows the three counts side by side exactly as passed in; this composable computes none of them.
 */
@Composable
internal fun CharCountCard(totalCharCount: Int, voiceCharCount: Int, displayCharCount: Int) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            Text("总字数 $totalCharCount", style = MaterialTheme.typography.bodySmall)
            Text("语音 $voiceCharCount", style = MaterialTheme.typography.bodySmall)
            Text("显示 $displayCharCount", style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * The index is zero-based and the badge one-based, so index 0 shows "1". The text uses onPrimary
 * and sets no background of its own.
 */
@Composable
internal fun TtsIndexBadge(index: Int) {
    Text(
        "${index + 1}",
        color = MaterialTheme.colorScheme.onPrimary,
        style = MaterialTheme.typography.labelMedium,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp)
    )
}

/**
 * Fixed label for the speech-text field.
 */
@Composable
internal fun TtsTextLabel() {
    Text("语音文本")
}
