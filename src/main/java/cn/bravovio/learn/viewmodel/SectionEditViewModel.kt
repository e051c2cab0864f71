/*
 * Backs a section editor: it holds one immutable SectionEditUiState in Compose state and replaces
 * it by copy on every change, so each edit method rebuilds the paragraph list or a paragraph's TTS
 * list and then publishes a new state. Loading an existing section, the announcer list and the
 * stored user each run as separate coroutines, started by init or by the caller. Edits that change
 * content go through updateCharCounts, which recounts characters and then runs the non-VIP limit
 * check that can raise the VIP dialog. The announcer dialog targets one TTS item through two
 * private indices, set by showAnnouncerDialog and reset by hideAnnouncerDialog. submitSection
 * recounts, checks limits again and sends the paragraphs, then either reports a newly created
 * section id or clears cached pages for an edited section before calling onSuccess.
 */
package cn.bravovio.learn.viewmodel

import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.model.Announcer
import cn.bravovio.learn.model.Paragraph
import cn.bravovio.learn.model.Tts
import cn.bravovio.learn.model.User
import cn.bravovio.learn.network.NetworkUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * The coroutines here run in viewModelScope, which dispatches on the main thread, so their writes
 * to _uiState interleave with the synchronous edit methods between suspension points.
 */
class SectionEditViewModel : ViewModel() {
    
    /**
     * uiState exposes this read-only; every change swaps in a whole new SectionEditUiState through
     * copy, which is what lets observing composables see it.
     */
    private val _uiState = mutableStateOf(SectionEditUiState())
    val uiState: State<SectionEditUiState> = _uiState
    
    /**
     * Stays null until loadCurrentUser reads the stored user or if that read fails; while null,
     * the live limit check returns early and isVipUser answers false.
     */
    private var currentUser: User? = null
    /**
     * The value -1 means no target; both indices are set together and reset together, so
     * updateTtsAnnouncer acts only on a choice made while the dialog was opened for a specific
     * item.
     */
    private var announcerDialogParagraphIndex = -1
    private var announcerDialogTtsIndex = -1
    
    /**
     * Both loads start at once and neither waits for the other, so the announcers and the user can
     * arrive in either order.
     */
    init {
        loadAnnouncers()
        loadCurrentUser()
    }
    
    /**
     * When no paragraphs exist yet, it seeds one showType 1 paragraph holding one empty TTS item;
     * a later loadSection result replaces that seeded list.
     */
    fun setNoteId(noteId: Int) {
        _uiState.value = _uiState.value.copy(noteId = noteId)
        if (_uiState.value.paragraphs.isEmpty()) {
            addParagraph(1)
        }
    }
    
    /**
     * isLoading goes true first and is cleared on every exit: data present, code 0 with null data
     * (nothing else changes), a non-zero code (msg becomes error) or an exception (its message
     * becomes error). Only the data case sets isEdit and sectionDetail.
     */
    fun loadSection(sectionId: Int) {
        viewModelScope.launch {
            try {
                _uiState.value = _uiState.value.copy(isLoading = true)
                
                val context = DaibeiApplication.context
                val response = NetworkUtil.getSectionDetail(context, sectionId)
                
                // 添加调试信息
                Log.i("SectionEditViewModel", "加载章节详情: ${response.code}, ${response.msg}")
                
                if (response.code == 0) {
                    val section = response.data
                    if (section != null) {
                        Log.i("SectionEditViewModel", "章节详情: ${section.name}, 段落数: ${section.paragraphs.size}")
                        _uiState.value = _uiState.value.copy(
                            sectionDetail = section,
                            name = section.name,
                            paragraphs = section.paragraphs,
                            isLoading = false,
                            isEdit = true
                        )
                        // Totals are not loaded from the server, so they are recounted here; this
                        // also runs the live check, so a loaded section already over a non-VIP
                        // limit opens the VIP dialog at once.
                        updateCharCounts()
                    } else {
                        _uiState.value = _uiState.value.copy(isLoading = false)
                    }
                } else {
                    _uiState.value = _uiState.value.copy(
                        error = response.msg,
                        isLoading = false
                    )
                }
                
            } catch (e: Exception) {
                Log.e("SectionEditViewModel", "加载章节失败", e)
                _uiState.value = _uiState.value.copy(
                    error = e.message,
                    isLoading = false
                )
            }
        }
    }
    
    /**
     * Takes only the first value of the userInfo flow, then runs the live check once, because
     * edits made before the user arrived were skipped by that check. A failure is only logged and
     * currentUser stays null.
     */
    private fun loadCurrentUser() {
        viewModelScope.launch {
            try {
                val context = DaibeiApplication.context
                val dataStoreManager = DataStoreManager(context)
                currentUser = dataStoreManager.userInfo.first()
                
                // 添加调试信息
                Log.d("SectionEditViewModel", "当前用户信息: $currentUser")
                Log.d("SectionEditViewModel", "当前用户VIP状态 - isVip: ${currentUser?.isVip}, vip: ${currentUser?.vip}")
                
                // 用户信息加载完成后，立即检查一次VIP限制
                checkRealTimeVipLimits()
            } catch (e: Exception) {
                Log.e("SectionEditViewModel", "获取用户信息失败", e)
            }
        }
    }
    
    /**
     * Only a code 0 response with non-null data replaces the announcer list; any other result
     * leaves the current list as it is.
     */
    private fun loadAnnouncers() {
        viewModelScope.launch {
            try {
                val context = DaibeiApplication.context
                val response = NetworkUtil.getAnnouncers(context)
                
                if (response.code == 0) {
                    response.data?.let { announcers ->
                        _uiState.value = _uiState.value.copy(announcers = announcers)
                    }
                }
            } catch (e: Exception) {
                Log.e("SectionEditViewModel", "加载播音员失败", e)
            }
        }
    }
    
    /**
     * 实时VIP限制检查 - 在内容变化时调用
     */
    private fun checkRealTimeVipLimits() {
        // 用户信息加载后才进行实时检查，避免误判
        if (currentUser == null) {
            Log.d("SectionEditViewModel", "用户信息未加载，跳过实时VIP检查")
            return
        }
        
        // Reads the stored total, not a fresh count, so counts must be updated first;
        // updateCharCounts writes them right before calling here.
        val totalCharCount = _uiState.value.totalCharCount
        val totalTtsCount = getTotalTtsCount()
        val isVip = isVipUser()
        
        Log.d("SectionEditViewModel", "实时VIP限制检查 - 总字数: $totalCharCount, 语音条数: $totalTtsCount, 是否VIP: $isVip")
        
        // The character limit is tested first, so when both limits are exceeded the reason is
        // CHAR_LIMIT_EXCEEDED. Example for a non-VIP user: 900 characters and 5 items gives CHAR;
        // exactly 800 characters and 5 items gives TTS, because the test is strictly above 800.
        when {
            !isVip && totalCharCount > 800 -> {
                Log.w("SectionEditViewModel", "实时检查：字数限制超出 - 非VIP用户字数 $totalCharCount > 800")
                // This runs on every content edit while over the limit, so the dialog reopens
                // after hideVipDialog as soon as the user types again.
                _uiState.value = _uiState.value.copy(
                    showVipDialog = true,
                    vipLimitExceeded = VipLimitCheckResult.CHAR_LIMIT_EXCEEDED
                )
            }
            !isVip && totalTtsCount > 4 -> {
                Log.w("SectionEditViewModel", "实时检查：语音条数限制超出 - 非VIP用户语音条数 $totalTtsCount > 4")
                _uiState.value = _uiState.value.copy(
                    showVipDialog = true,
                    vipLimitExceeded = VipLimitCheckResult.TTS_LIMIT_EXCEEDED
                )
            }
            else -> {
                // 如果之前显示了VIP提示，现在不超限了，可以清除提示
                if (_uiState.value.vipLimitExceeded != null && _uiState.value.showVipDialog) {
                    Log.d("SectionEditViewModel", "实时检查：已在限制范围内，清除VIP提示")
                    // Clears only when a reason is set and the dialog is visible; once
                    // hideVipDialog has closed it, vipLimitExceeded keeps its old value after the
                    // content falls back within the limits.
                    _uiState.value = _uiState.value.copy(
                        showVipDialog = false,
                        vipLimitExceeded = null
                    )
                }
            }
        }
    }
    
    /**
     * Uses the same thresholds and order as the live check but only returns a result and has no
     * null-user exit, so with no user loaded the non-VIP limits apply. submitSection writes the
     * result into state itself.
     */
    private fun checkVipLimits(): VipLimitCheckResult {
        val totalCharCount = _uiState.value.totalCharCount
        val totalTtsCount = getTotalTtsCount()
        val isVip = isVipUser()
        
        Log.d("SectionEditViewModel", "VIP限制检查 - 总字数: $totalCharCount, 语音条数: $totalTtsCount, 是否VIP: $isVip")
        
        return when {
            !isVip && totalCharCount > 800 -> {
                Log.w("SectionEditViewModel", "字数限制超出 - 非VIP用户字数 $totalCharCount > 800")
                VipLimitCheckResult.CHAR_LIMIT_EXCEEDED
            }
            !isVip && totalTtsCount > 4 -> {
                Log.w("SectionEditViewModel", "语音条数限制超出 - 非VIP用户语音条数 $totalTtsCount > 4")
                VipLimitCheckResult.TTS_LIMIT_EXCEEDED
            }
            else -> {
                Log.d("SectionEditViewModel", "VIP限制检查通过")
                VipLimitCheckResult.PASSED
            }
        }
    }
    
    /**
     * Either flag grants VIP: isVip equal to 1 or vip equal to true. With a null user both
     * safe-call comparisons are false, so the result is false.
     */
    private fun isVipUser(): Boolean {
        // 优先检查 isVip 字段，如果没有则检查 vip 字段
        val result = currentUser?.isVip == 1 || currentUser?.vip == true
        
        Log.d("SectionEditViewModel", "VIP状态检查 - currentUser: $currentUser, isVip字段: ${currentUser?.isVip}, vip字段: ${currentUser?.vip}, 最终结果: $result")
        return result
    }
    
    /**
     * Counts every TTS item in every paragraph, empty ones included; since each new paragraph
     * brings one item, five paragraphs of one item each already put a non-VIP user over the limit
     * of 4.
     */
    private fun getTotalTtsCount(): Int {
        val total = _uiState.value.paragraphs.sumOf { it.ttss.size }
        Log.d("SectionEditViewModel", "总语音条数: $total")
        return total
    }
    
    /**
     * sort is the list size before adding, so it equals the new paragraph's index. Each new
     * paragraph starts with one empty TTS item.
     */
    fun addParagraph(showType: Int) {
        val newParagraph = Paragraph(
            showType = showType,
            content = "",
            sort = _uiState.value.paragraphs.size,
            ttss = listOf(
                Tts(
                    text = "",
                    showText = "",
                    customShow = 0
                )
            )
        )
        
        // Appends at the end and recounts; the added empty item raises the TTS count by one, so
        // adding a paragraph on its own can trip the TTS limit.
        _uiState.value = _uiState.value.copy(
            paragraphs = _uiState.value.paragraphs + newParagraph
        )
        updateCharCounts()
    }
    
    /**
     * Out-of-range indices are ignored, and the last remaining paragraph is never removed, so once
     * the list has one paragraph it never becomes empty.
     */
    fun deleteParagraph(paragraphIndex: Int) {
        val paragraphs = _uiState.value.paragraphs.toMutableList()
        if (paragraphIndex in paragraphs.indices && paragraphs.size > 1) {
            paragraphs.removeAt(paragraphIndex)
            _uiState.value = _uiState.value.copy(paragraphs = paragraphs)
            updateCharCounts()
        }
    }
    
    /**
     * Swaps with the previous paragraph, and index 0 does nothing. Only the lower bound is
     * checked, so the index must be below the list size. Counts do not depend on order, so no
     * recount follows.
     */
    fun moveParagraphUp(paragraphIndex: Int) {
        if (paragraphIndex > 0) {
            val paragraphs = _uiState.value.paragraphs.toMutableList()
            val paragraph = paragraphs[paragraphIndex]
            paragraphs[paragraphIndex] = paragraphs[paragraphIndex - 1]
            paragraphs[paragraphIndex - 1] = paragraph
            _uiState.value = _uiState.value.copy(paragraphs = paragraphs)
        }
    }
    
    /**
     * Swaps with the next paragraph, and the last index does nothing; only the upper bound is
     * checked, so the index must not be negative. Order does not affect counts.
     */
    fun moveParagraphDown(paragraphIndex: Int) {
        val paragraphs = _uiState.value.paragraphs
        if (paragraphIndex < paragraphs.size - 1) {
            val mutableParagraphs = paragraphs.toMutableList()
            val paragraph = mutableParagraphs[paragraphIndex]
            mutableParagraphs[paragraphIndex] = mutableParagraphs[paragraphIndex + 1]
            mutableParagraphs[paragraphIndex + 1] = paragraph
            _uiState.value = _uiState.value.copy(paragraphs = mutableParagraphs)
        }
    }
    
    /**
     * Character totals stay the same, but the recount still matters because it runs the live check
     * against the higher TTS count.
     */
    fun addTts(paragraphIndex: Int) {
        val paragraphs = _uiState.value.paragraphs.toMutableList()
        if (paragraphIndex in paragraphs.indices) {
            val paragraph = paragraphs[paragraphIndex]
            val newTts = Tts(
                text = "",
                showText = "",
                customShow = 0
            )
            paragraphs[paragraphIndex] = paragraph.copy(ttss = paragraph.ttss + newTts)
            _uiState.value = _uiState.value.copy(paragraphs = paragraphs)
            updateCharCounts()
        }
    }
    
    /**
     * Invalid indices at either level are ignored, and a paragraph always keeps at least one TTS
     * item.
     */
    fun deleteTts(paragraphIndex: Int, ttsIndex: Int) {
        val paragraphs = _uiState.value.paragraphs.toMutableList()
        if (paragraphIndex in paragraphs.indices) {
            val paragraph = paragraphs[paragraphIndex]
            val ttsList = paragraph.ttss.toMutableList()
            if (ttsIndex in ttsList.indices && ttsList.size > 1) {
                ttsList.removeAt(ttsIndex)
                paragraphs[paragraphIndex] = paragraph.copy(ttss = ttsList)
                _uiState.value = _uiState.value.copy(paragraphs = paragraphs)
                updateCharCounts()
            }
        }
    }
    
    /**
     * Works like moveParagraphUp inside one paragraph; neither paragraphIndex nor the upper bound
     * of ttsIndex is checked, so both must be valid.
     */
    fun moveTtsUp(paragraphIndex: Int, ttsIndex: Int) {
        if (ttsIndex > 0) {
            val paragraphs = _uiState.value.paragraphs.toMutableList()
            val paragraph = paragraphs[paragraphIndex]
            val ttsList = paragraph.ttss.toMutableList()
            val tts = ttsList[ttsIndex]
            ttsList[ttsIndex] = ttsList[ttsIndex - 1]
            ttsList[ttsIndex - 1] = tts
            paragraphs[paragraphIndex] = paragraph.copy(ttss = ttsList)
            _uiState.value = _uiState.value.copy(paragraphs = paragraphs)
        }
    }
    
    /**
     * paragraphIndex is used without a check and must be valid; the last item does nothing, and
     * the index must not be negative.
     */
    fun moveTtsDown(paragraphIndex: Int, ttsIndex: Int) {
        val paragraphs = _uiState.value.paragraphs.toMutableList()
        val paragraph = paragraphs[paragraphIndex]
        if (ttsIndex < paragraph.ttss.size - 1) {
            val ttsList = paragraph.ttss.toMutableList()
            val tts = ttsList[ttsIndex]
            ttsList[ttsIndex] = ttsList[ttsIndex + 1]
            ttsList[ttsIndex + 1] = tts
            paragraphs[paragraphIndex] = paragraph.copy(ttss = ttsList)
            _uiState.value = _uiState.value.copy(paragraphs = paragraphs)
        }
    }
    
    /**
     * content adds to the displayed count only when the paragraph's showType is 2, but the recount
     * runs for every showType.
     */
    fun updateParagraphContent(paragraphIndex: Int, content: String) {
        val paragraphs = _uiState.value.paragraphs.toMutableList()
        if (paragraphIndex in paragraphs.indices) {
            paragraphs[paragraphIndex] = paragraphs[paragraphIndex].copy(content = content)
            _uiState.value = _uiState.value.copy(paragraphs = paragraphs)
            updateCharCounts()
        }
    }
    
    /**
     * text always counts toward the voice total, and it also counts as displayed text in showType
     * 1 paragraphs unless the item's customShow is 1.
     */
    fun updateTtsText(paragraphIndex: Int, ttsIndex: Int, text: String) {
        val paragraphs = _uiState.value.paragraphs.toMutableList()
        if (paragraphIndex in paragraphs.indices) {
            val paragraph = paragraphs[paragraphIndex]
            val ttsList = paragraph.ttss.toMutableList()
            if (ttsIndex in ttsList.indices) {
                ttsList[ttsIndex] = ttsList[ttsIndex].copy(text = text)
                paragraphs[paragraphIndex] = paragraph.copy(ttss = ttsList)
                _uiState.value = _uiState.value.copy(paragraphs = paragraphs)
                updateCharCounts()
            }
        }
    }
    
    /**
     * showText affects counts only in a showType 1 paragraph whose item has customShow 1;
     * elsewhere the recount leaves the totals the same.
     */
    fun updateTtsShowText(paragraphIndex: Int, ttsIndex: Int, showText: String) {
        val paragraphs = _uiState.value.paragraphs.toMutableList()
        if (paragraphIndex in paragraphs.indices) {
            val paragraph = paragraphs[paragraphIndex]
            val ttsList = paragraph.ttss.toMutableList()
            if (ttsIndex in ttsList.indices) {
                ttsList[ttsIndex] = ttsList[ttsIndex].copy(showText = showText)
                paragraphs[paragraphIndex] = paragraph.copy(ttss = ttsList)
                _uiState.value = _uiState.value.copy(paragraphs = paragraphs)
                updateCharCounts()
            }
        }
    }
    
    /**
     * Setting customShow to 1 or back changes which string counts as displayed text in showType 1,
     * so the displayed total can jump by the difference between text and showText.
     */
    fun updateTtsCustomShow(paragraphIndex: Int, ttsIndex: Int, customShow: Int) {
        val paragraphs = _uiState.value.paragraphs.toMutableList()
        if (paragraphIndex in paragraphs.indices) {
            val paragraph = paragraphs[paragraphIndex]
            val ttsList = paragraph.ttss.toMutableList()
            if (ttsIndex in ttsList.indices) {
                ttsList[ttsIndex] = ttsList[ttsIndex].copy(customShow = customShow)
                paragraphs[paragraphIndex] = paragraph.copy(ttss = ttsList)
                _uiState.value = _uiState.value.copy(paragraphs = paragraphs)
                updateCharCounts()
            }
        }
    }
    
    /**
     * The indices are not checked here; updateTtsAnnouncer checks them against the list as it is
     * when a choice is made.
     */
    fun showAnnouncerDialog(paragraphIndex: Int, ttsIndex: Int) {
        announcerDialogParagraphIndex = paragraphIndex
        announcerDialogTtsIndex = ttsIndex
        _uiState.value = _uiState.value.copy(showAnnouncerDialog = true)
    }
    
    fun hideAnnouncerDialog() {
        _uiState.value = _uiState.value.copy(showAnnouncerDialog = false)
        announcerDialogParagraphIndex = -1
        announcerDialogTtsIndex = -1
    }
    
    /**
     * Copies voiceType, name (as voiceName) and voiceDesc into the targeted item without a
     * recount, since no text changes. The dialog closes on every path, including when the stored
     * indices no longer point at an item, for example after that paragraph was deleted.
     */
    fun updateTtsAnnouncer(announcer: Announcer) {
        if (announcerDialogParagraphIndex >= 0 && announcerDialogTtsIndex >= 0) {
            val paragraphs = _uiState.value.paragraphs.toMutableList()
            if (announcerDialogParagraphIndex in paragraphs.indices) {
                val paragraph = paragraphs[announcerDialogParagraphIndex]
                val ttsList = paragraph.ttss.toMutableList()
                if (announcerDialogTtsIndex in ttsList.indices) {
                    ttsList[announcerDialogTtsIndex] = ttsList[announcerDialogTtsIndex].copy(
                        voiceType = announcer.voiceType,
                        voiceName = announcer.name,
                        voiceDesc = announcer.voiceDesc
                    )
                    paragraphs[announcerDialogParagraphIndex] = paragraph.copy(ttss = ttsList)
                    _uiState.value = _uiState.value.copy(paragraphs = paragraphs)
                }
            }
        }
        hideAnnouncerDialog()
    }
    
    /**
     * The name does not enter any count; an empty name is replaced by a default title at submit.
     */
    fun updateName(name: String) {
        _uiState.value = _uiState.value.copy(name = name)
    }
    
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }
    
    /**
     * Only closes the dialog; vipLimitExceeded keeps its value, and the next edit made while over
     * the limit opens the dialog again.
     */
    fun hideVipDialog() {
        _uiState.value = _uiState.value.copy(showVipDialog = false)
    }
    
    /**
     * The totals are written before the check because checkRealTimeVipLimits reads totalCharCount
     * from state rather than counting.
     */
    private fun updateCharCounts() {
        val (totalCount, ttsCharCount, contentCharCount) = calculateCharCounts()
        _uiState.value = _uiState.value.copy(
            totalCharCount = totalCount,
            voiceCharCount = ttsCharCount,
            displayCharCount = contentCharCount
        )
        
        // 字数更新后，立即进行VIP限制检查
        checkRealTimeVipLimits()
    }
    
    /**
     * Voice characters are the lengths of every TTS text. Displayed characters depend on showType:
     * for 1 each item adds showText when customShow is 1 and text otherwise; for 2 the paragraph
     * content is added; any other value adds nothing. Example: a showType 1 paragraph with texts
     * of 3 and 2 characters, the second with customShow 1 and a 6-character showText, plus a
     * showType 2 paragraph with 10 characters of content and one empty item, gives voice 5,
     * displayed 9 + 10 = 19, total 19.
     */
    private fun calculateCharCounts(): Triple<Int, Int, Int> {
        val paragraphs = _uiState.value.paragraphs
        var ttsCharCount = 0
        var contentCharCount = 0
        
        for (paragraph in paragraphs) {
            // 计算TTS文本字数
            for (tts in paragraph.ttss) {
                // String.length counts UTF-16 code units, so a character outside the Basic
                // Multilingual Plane counts as two.
                ttsCharCount += tts.text.length
            }
            
            // 计算显示内容字数
            when (paragraph.showType) {
                1 -> {
                    for (tts in paragraph.ttss) {
                        contentCharCount += if (tts.customShow == 1) {
                            tts.showText.length
                        } else {
                            tts.text.length
                        }
                    }
                }
                2 -> {
                    contentCharCount += paragraph.content.length
                }
            }
        }
        
        // The larger total is used, not the sum: in a showType 1 paragraph without custom text
        // both totals hold the same text, so a sum would count it twice.
        val totalCharCount = maxOf(ttsCharCount, contentCharCount)
        
        return Triple(totalCharCount, ttsCharCount, contentCharCount)
    }
    
    /**
     * Order matters here: make sure the user is loaded, recount, then check limits, and only then
     * send. A failed limit check returns before isSubmitting is set.
     */
    fun submitSection(onSuccess: (sectionId: Int, noteId: Int) -> Unit) {
        viewModelScope.launch {
            try {
                Log.d("SectionEditViewModel", "开始提交章节...")
                
                // 确保用户信息已加载
                if (currentUser == null) {
                    Log.w("SectionEditViewModel", "用户信息为空，重新加载用户信息")
                    // This starts a separate coroutine and the fixed 500 ms delay is the only
                    // wait; if the read takes longer, currentUser is still null and the check
                    // below applies the non-VIP limits.
                    loadCurrentUser()
                    // 等待用户信息加载完成
                    delay(500)
                }
                
                // 立即更新字数统计，确保基于最新内容检查
                updateCharCounts()
                
                // The request is built from this snapshot, taken after the recount, so edits made
                // while the request is in flight are not sent.
                val currentState = _uiState.value
                Log.d("SectionEditViewModel", "提交前状态 - 总字数: ${currentState.totalCharCount}, 段落数: ${currentState.paragraphs.size}")
                
                // VIP限制检查
                val vipResult = checkVipLimits()
                Log.d("SectionEditViewModel", "VIP限制检查结果: $vipResult")
                
                // Returns before isSubmitting is set, so a limit failure never leaves the screen
                // in a submitting state.
                if (vipResult != VipLimitCheckResult.PASSED) {
                    Log.w("SectionEditViewModel", "VIP限制检查未通过，显示弹框")
                    _uiState.value = _uiState.value.copy(
                        vipLimitExceeded = vipResult,
                        showVipDialog = true
                    )
                    return@launch
                }
                
                // The failure paths below reset this, but both success paths call onSuccess and
                // leave it true.
                _uiState.value = _uiState.value.copy(isSubmitting = true)
                
                val context = DaibeiApplication.context
                
                // 准备表单数据
                val formData = mutableMapOf<String, String>()
                // noteId is sent as text; a section never loaded still sends whatever setNoteId
                // stored.
                formData["name"] = currentState.name.ifEmpty { "新章节" }
                formData["note_id"] = currentState.noteId.toString()
                
                // Only an edit sends id, and the success branch below uses the same sectionDetail
                // presence to tell an edit from a create.
                currentState.sectionDetail?.let { section ->
                    formData["id"] = section.id.toString()
                }
                
                Log.i("SectionEditViewModel", "保存章节参数: $formData")
                Log.i("SectionEditViewModel", "段落数据: ${currentState.paragraphs.size}")
                
                val response = NetworkUtil.editSection(
                    context, formData, currentState.paragraphs
                )
                
                if (response.code == 0) {
                    Log.i("SectionEditViewModel", "章节保存成功")
                    
                    // 获取章节信息后处理缓存刷新
                    val section = currentState.sectionDetail
                    // Within this class only loadSection sets sectionDetail, so null here means
                    // the section was created on this screen.
                    if (section == null) {
                        // 新建章节，创建成功
                        Log.i("SectionEditViewModel", "创建新章节 - 响应数据: ${response.data}")
                        Log.i("SectionEditViewModel", "响应数据类型: ${response.data?.javaClass?.simpleName}")
                        
                        // Accepts the id as a JSON primitive, string or number, or as an "id"
                        // field of an object; anything else ends as 0. Examples: "42", 42 and
                        // {"id": 42} all give 42, while {"id": "x"}, 1.5 and null data give 0.
                        val newSectionId = try {
                            // 处理不同类型的响应数据
                            when (val data = response.data) {
                                is JsonPrimitive -> {
                                    if (data.isString) {
                                        Log.i("SectionEditViewModel", "JSON字符串类型: ${data.content}")
                                        data.content.toIntOrNull() ?: 0
                                    } else {
                                        Log.i("SectionEditViewModel", "JSON数字类型: ${data.content}")
                                        data.content.toIntOrNull() ?: 0
                                    }
                                }
                                is JsonObject -> {
                                    Log.i("SectionEditViewModel", "JSON对象类型: $data")
                                    val idPrimitive = data["id"]
                                    if (idPrimitive is JsonPrimitive) {
                                        idPrimitive.content.toIntOrNull() ?: 0
                                    } else {
                                        Log.w("SectionEditViewModel", "对象中没有找到id字段")
                                        0
                                    }
                                }
                                else -> {
                                    Log.w("SectionEditViewModel", "未知的JSON类型，尝试toString转换")
                                    data?.toString()?.toIntOrNull() ?: 0
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("SectionEditViewModel", "解析章节ID异常", e)
                            0
                        }
                        
                        Log.i("SectionEditViewModel", "新建章节完成 - sectionId: $newSectionId, noteId: ${currentState.noteId}")
                        
                        // Only a positive id counts as success; every parse failure yields 0 and
                        // lands in the error branch.
                        if (newSectionId > 0) {
                            // 成功获取到新章节ID，调用回调进行跳转
                            onSuccess(newSectionId, currentState.noteId)
                        } else {
                            // 解析章节ID失败
                            Log.w("SectionEditViewModel", "解析到的章节ID无效: $newSectionId")
                            _uiState.value = _uiState.value.copy(
                                isSubmitting = false,
                                error = "创建章节成功但无法获取章节ID"
                            )
                            return@launch
                        }
                    } else {
                        // 编辑已有章节，清除缓存
                        val sectionId = section.id
                        // noteId comes from the loaded section here, while the create path reports
                        // the noteId held in state.
                        val noteId = section.noteId
                        Log.i("SectionEditViewModel", "编辑章节完成，清除缓存 - sectionId: $sectionId, noteId: $noteId")
                        
                        try {
                            // The cast expects the application context to be DaibeiApplication;
                            // any exception in this block, including from the position request, is
                            // caught, so cache clearing never blocks onSuccess.
                            val globalAudioViewModel = (DaibeiApplication.context.applicationContext as DaibeiApplication).globalAudioViewModel
                            
                            // 获取章节的位置信息，从该章节的页面开始清除后续缓存
                            val positionResponse = NetworkUtil.getSectionPosition(
                                DaibeiApplication.context, sectionId
                            )
                            // With a known page, only cache from that page onward is dropped and
                            // earlier pages are kept; without one, the whole note's pagination
                            // cache is cleared.
                            if (positionResponse.code == 0 && positionResponse.data != null) {
                                val pageNumber = positionResponse.data!!.currentPage
                                Log.i("SectionEditViewModel", "编辑章节位于第 $pageNumber 页，清除从该页开始的所有缓存")
                                globalAudioViewModel.clearPagesFromPage(noteId, pageNumber)
                            } else {
                                Log.w("SectionEditViewModel", "无法获取章节页码信息，清除整个笔记缓存")
                                globalAudioViewModel.clearNotePaginationCache(noteId)
                            }
                            
                            Log.i("SectionEditViewModel", "已清除相关缓存 - noteId: $noteId, sectionId: $sectionId")
                        } catch (e: Exception) {
                            Log.w("SectionEditViewModel", "清除缓存失败，但不影响主流程", e)
                        }
                        
                        // 调用成功回调，通知UI层可以进行页面跳转
                        onSuccess(sectionId, noteId)
                    }
                } else {
                    // A non-zero code shows the server message and ends the submitting state, so
                    // the user can try again.
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        error = response.msg
                    )
                }
                
            } catch (e: Exception) {
                // onSuccess runs inside this try, so an exception it throws is also caught here
                // and shown as an error.
                Log.e("SectionEditViewModel", "保存章节失败", e)
                _uiState.value = _uiState.value.copy(
                    isSubmitting = false,
                    error = e.message
                )
            }
        }
    }
}
