/*
 * Keeps the Compose state for a cloze-note editor backed by a web view. That state covers the list
 * of text, cloze and newline items, edit/preview mode and which cloze answers are revealed in
 * self-test. It also holds text statistics with a non-VIP length warning and the progress and
 * outcome of saving or loading. Editing commands are forwarded to a WebViewInterface that the
 * screen registers with setWebViewInterface. Saving and updating ask that interface for the
 * editor's HTML and processed text, fall back to text rebuilt from the items, send it through
 * NetworkUtil and publish a SaveResult, while loading fetches a note and turns its stored HTML
 * back into items.
 */
package cn.bravovio.learn.viewmodel

import android.content.Context
import android.util.Log

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.bravovio.learn.model.ClozeItem
import cn.bravovio.learn.model.ClozeItemType
import cn.bravovio.learn.model.ClozeNote
import cn.bravovio.learn.model.CreateClozeNoteRequest
import cn.bravovio.learn.model.UpdateClozeNoteRequest
import cn.bravovio.learn.network.NetworkUtil
import cn.bravovio.learn.util.ClozeHtmlProcessor

import kotlinx.coroutines.launch

class ClozeWebViewModel : ViewModel() {
    /**
     * Ordered sequence the text builders below walk; replacing it through setInitialText or
     * setItems also recomputes the statistics.
     */
    private val _items = mutableStateOf<List<ClozeItem>>(emptyList())
    val items: State<List<ClozeItem>> = _items

    /**
     * Starts in edit mode; toggleMode flips it and tells the web view to follow.
     */
    private val _isEditMode = mutableStateOf(true)
    val isEditMode: State<Boolean> = _isEditMode

    private val _hasTextSelection = mutableStateOf(false)
    val hasTextSelection: State<Boolean> = _hasTextSelection

    /**
     * IDs of clozes whose answers are revealed in self-test; always replaced with a new set, and
     * left as is when the items are replaced.
     */
    private val _visibleClozeIds = mutableStateOf<Set<String>>(emptySet())
    val visibleClozeIds: State<Set<String>> = _visibleClozeIds

    /**
     * Holds the keys textLength and clozeCount, written only by updateStatistics.
     */
    private val _statistics = mutableStateOf<Map<String, Int>>(emptyMap())
    val statistics: State<Map<String, Int>> = _statistics

    private val _isVip = mutableStateOf(false)  // 是否为会员
    val isVip: State<Boolean> = _isVip

    private val _showCharLimitWarning = mutableStateOf(false)  // 是否显示字符限制警告
    val showCharLimitWarning: State<Boolean> = _showCharLimitWarning

    // 保存相关状态
    private val _isSaving = mutableStateOf(false)
    val isSaving: State<Boolean> = _isSaving

    /**
     * Null means there is no outcome to show; it is reset to null when a save or update starts and
     * by clearSaveResult, and load failures are reported here too.
     */
    private val _saveResult = mutableStateOf<SaveResult?>(null)
    val saveResult: State<SaveResult?> = _saveResult

    // 笔记信息
    private val _noteTitle = mutableStateOf("未命名笔记")
    val noteTitle: State<String> = _noteTitle

    // 加载相关状态
    private val _currentNote = mutableStateOf<ClozeNote?>(null)
    val currentNote: State<ClozeNote?> = _currentNote
    
    private val _isLoadingNote = mutableStateOf(false)
    val isLoadingNote: State<Boolean> = _isLoadingNote
    
    /**
     * Written only after a load that returned a note.
     */
    private var currentNoteId: Int? = null  // 当前编辑的笔记ID

    // 保存结果密封类
    sealed class SaveResult {
        object Success : SaveResult()
        /**
         * Server failures in saveNote and in the item-only path of updateNote carry the response
         * code; empty content, exceptions and the web view path of updateNote keep -1.
         */
        data class Error(val message: String, val code: Int = -1) : SaveResult()
        data class NeedVip(val message: String) : SaveResult()  // 需要开通会员的提示（code=1001）
    }

    /**
     * Null until the screen registers one; while null, the editor commands do nothing and saving
     * builds its content from the items alone.
     */
    private var webViewInterface: WebViewInterface? = null

    fun setWebViewInterface(webInterface: WebViewInterface) {
        webViewInterface = webInterface
    }

    /**
     * The two getters deliver their results later through callbacks rather than return values,
     * which is why saving and updating nest them.
     */
    interface WebViewInterface {
        fun createCloze()
        fun removeCloze()
        fun clearAll()
        fun togglePreview()
        fun getProcessedContent(callback: (String) -> Unit) // 获取处理后内容的回调
        fun getHtmlContent(callback: (String) -> Unit) // 获取HTML内容的回调
    }

    // 将ClozeItem列表转换为HTML字符串
    internal fun getHtmlFromItems(): String {
        // Example: TEXT "a<b", CLOZE id "c1" value "x", NEWLINE gives "a&lt;b<cloze
        // id="c1">x</cloze><br>".
        return _items.value.joinToString("") { item ->
            when (item.type) {
                ClozeItemType.TEXT -> item.value.replace("<", "&lt;").replace(">", "&gt;")
                ClozeItemType.CLOZE -> """<cloze id="${item.id}">${item.value.replace("<", "&lt;").replace(">", "&gt;")}</cloze>"""
                ClozeItemType.NEWLINE -> "<br>"
                else -> ""
            }
        }
    }

    // 将挖空列表转换为处理后内容（挖空部分带方括号标记）
    internal fun getProcessedTextFromItems(): String {
        // Example: TEXT "a", CLOZE "x", NEWLINE gives "a[x]\n"; this is the processed content sent
        // when the editor returns none.
        return _items.value.joinToString("") { item ->
            when (item.type) {
                ClozeItemType.TEXT -> item.value
                ClozeItemType.CLOZE -> "[${item.value}]"
                ClozeItemType.NEWLINE -> "\n"
                else -> ""
            }
        }
    }

    // 将挖空列表转换为显示文本（不带标记）
    private fun getTextFromItems(): String {
        // Same walk as the processed text, but cloze values appear without brackets, so the result
        // reads as the plain sentence.
        return _items.value.joinToString("") { item ->
            when (item.type) {
                ClozeItemType.TEXT -> item.value
                ClozeItemType.CLOZE -> item.value
                ClozeItemType.NEWLINE -> "\n"
                else -> ""
            }
        }
    }

    /**
     * A call made once items exist never overwrites them; setItems is the way to replace content.
     */
    fun setInitialText(text: String) {
        // 只在初始状态（items为空）且有文本时才转换
        if (text.isNotEmpty() && _items.value.isEmpty()) {
            // Example: "a\n\nb" splits into "a", "", "b" and gives TEXT a, NEWLINE, NEWLINE, TEXT
            // b; an empty line adds no TEXT item but keeps its line break.
            val lines = text.split('\n')
            val initialItems = mutableListOf<ClozeItem>()

            lines.forEachIndexed { index, line ->
                if (line.isNotEmpty()) {
                    initialItems.add(ClozeItem.createText(line))
                }
                // No newline follows the last piece, so "a\n" splits into "a" and "" and yields
                // exactly TEXT a, NEWLINE.
                if (index < lines.size - 1) {
                    initialItems.add(ClozeItem.createNewline())
                }
            }

            _items.value = initialItems
            updateStatistics()
        }
    }

    /** 更新挖空统计 */
    private fun updateStatistics() {
        // Example: TEXT "abc", CLOZE "de", NEWLINE gives textLength 5 and clozeCount 1; newlines
        // add nothing to the length.
        val textContent = _items.value
            .filter { it.type == ClozeItemType.TEXT || it.type == ClozeItemType.CLOZE }
            .sumOf { it.value.length }
        
        val clozeCount = _items.value.count { it.type == ClozeItemType.CLOZE }
        
        _statistics.value = mapOf(
            "textLength" to textContent,
            "clozeCount" to clozeCount
        )

        // 检查字符数限制
        if (!_isVip.value && textContent > 1000) {
            // Reached only for non-VIP content strictly above 1000 characters, so 1001 warns and
            // 1000 does not.
            _showCharLimitWarning.value = true
        } else {
            // Any recomputation under the limit or as VIP clears the warning, overriding an
            // earlier dismiss or raising it again.
            _showCharLimitWarning.value = false
        }
    }

    /** 设置List内容 */
    fun setItems(items: List<ClozeItem>) {
        // Takes the list as given; revealed cloze IDs are not pruned to match it.
        _items.value = items
        updateStatistics()
    }

    /** 切换编辑/预览模式 */
    fun toggleMode() {
        _isEditMode.value = !_isEditMode.value
        // Both branches make the same call, so the web view is told to flip its preview on every
        // toggle whichever way the flag goes.
        if (!_isEditMode.value) {
            // 切换到预览模式
            webViewInterface?.togglePreview()
        } else {
            // 切换到编辑模式
            webViewInterface?.togglePreview()
        }
    }

    /** 创建挖空点 */
    fun createCloze() {
        // Forwards to the registered interface; without one, this and the other editor commands do
        // nothing.
        webViewInterface?.createCloze()
    }

    /** 清除所有挖空点 */
    fun clearAllClozes() {
        webViewInterface?.clearAll()
    }

    /** 移除当前选中的挖空点 */
    fun removeCloze() {
        webViewInterface?.removeCloze()
    }

    /** 切换挖空点显示/隐藏状态（自测模式） */
    fun toggleClozeVisibility(clozeId: String) {
        // Works on a copy and assigns a new set, so the state records a changed value.
        val currentSet = _visibleClozeIds.value.toMutableSet()
        if (currentSet.contains(clozeId)) {
            currentSet.remove(clozeId)
        } else {
            currentSet.add(clozeId)
        }
        _visibleClozeIds.value = currentSet
    }

    /** 隐藏所有答案（自测模式） */
    fun hideAllAnswers() {
        _visibleClozeIds.value = emptySet()
    }

    /** 显示所有答案（自测模式） */
    fun showAllAnswers() {
        // Clozes with a null id are dropped, so they can never be counted as revealed.
        val allClozeIds = _items.value
            .filter { it.type == ClozeItemType.CLOZE }
            .mapNotNull { it.id }
            .toSet()
        _visibleClozeIds.value = allClozeIds
    }

    /** 获取学习进度（自测模式） */
    fun getLearningProgress(): Float {
        val totalCloze = _items.value.count { it.type == ClozeItemType.CLOZE }
        // With no clozes, progress counts as complete.
        if (totalCloze == 0) return 1.0f
        // Example: 2 revealed out of 4 clozes gives 0.5.
        return _visibleClozeIds.value.size.toFloat() / totalCloze
    }

    /** 重置学习进度 */
    fun resetLearningProgress() {
        _visibleClozeIds.value = emptySet()
    }

    /** 更新文本选择状态 */
    fun updateTextSelection(hasSelection: Boolean) {
        _hasTextSelection.value = hasSelection
    }

    /** 设置会员状态 */
    fun setVipStatus(isVip: Boolean) {
        // Recomputing at once means becoming VIP clears a pending warning and losing VIP can raise
        // one.
        _isVip.value = isVip
        // 重新验证内容
        updateStatistics()
    }

    /** 关闭字符限制警告 */
    fun dismissCharLimitWarning() {
        // Hides the warning only until the next statistics update, which sets it again if the text
        // is still over the limit.
        _showCharLimitWarning.value = false
    }

    /** 设置笔记标题 */
    fun setNoteTitle(title: String) {
        // Example: "" becomes the default title, while any other text, blanks included, is kept as
        // given.
        _noteTitle.value = title.ifEmpty { "未命名笔记" }
    }

    /** 保存笔记到服务器 */
    fun saveNote(
        context: Context,
        title: String = _noteTitle.value,
        tags: List<String> = emptyList(),
        description: String = "",
        difficultyLevel: Int = 1
    ) {
        // Ignores the call while a save or update is running, since both use this flag.
        if (_isSaving.value) return
        
        viewModelScope.launch {
            try {
                _isSaving.value = true
                // Clearing first makes the state change even when the new outcome equals the
                // previous one, such as two successes in a row.
                _saveResult.value = null
                
                Log.d("ClozeWebViewModel", "开始保存挖空笔记: $title")

                val webView = webViewInterface
                // With a web view, content arrives asynchronously; this outer coroutine returns
                // right after asking, and _isSaving stays true until the inner coroutine's finally
                // clears it.
                if (webView != null) {
                    // 使用回调方式获取内容，取到后再保存（保存状态由回调中的协程结束）
                    webView.getHtmlContent { html ->
                        webViewInterface?.getProcessedContent { processed ->
                            viewModelScope.launch {
                                try {
                                    // An empty string from the editor means falling back to the
                                    // item list, for both the HTML and the processed text.
                                    val originalContent = if (html.isNotEmpty()) html else getHtmlFromItems()
                                    val processedContent =
                                        if (processed.isNotEmpty()) processed else getProcessedTextFromItems()

                                    // Only empty HTML stops the save; empty processed text is
                                    // still sent.
                                    if (originalContent.isEmpty()) {
                                        _saveResult.value = SaveResult.Error("内容不能为空")
                                        _isSaving.value = false
                                        return@launch
                                    }

                                    // 创建请求对象
                                    val request = CreateClozeNoteRequest(
                                        title,
                                        originalContent,
                                        processedContent,
                                        "html",
                                        tags,
                                        description,
                                        difficultyLevel,
                                        "active"
                                    )

                                    // 调用API保存
                                    val response = NetworkUtil.createClozeNote(context, request)

                                    // 0 is success, 1001 becomes NeedVip with a default message if
                                    // the server sent none, and any other code becomes Error
                                    // carrying that code.
                                    when (response.code) {
                                        0 -> {
                                            Log.d("ClozeWebViewModel", "✅ 保存成功: ${response.data?.id}")
                                            _saveResult.value = SaveResult.Success
                                        }
                                        1001 -> {
                                            // 需要开通会员的特殊情况
                                            Log.e("ClozeWebViewModel", "❌ 需要开通会员: ${response.msg}")
                                            _saveResult.value = SaveResult.NeedVip(response.msg ?: "需要开通会员才能继续")
                                        }
                                        else -> {
                                            Log.e("ClozeWebViewModel", "❌ 保存失败: ${response.msg}")
                                            _saveResult.value = SaveResult.Error(response.msg ?: "保存失败", response.code)
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Failures inside the callback coroutine land here, since the
                                    // outer try has already finished by the time it runs.
                                    Log.e("ClozeWebViewModel", "❌ 保存异常: ${e.message}", e)
                                    _saveResult.value = SaveResult.Error("保存失败: ${e.message}")
                                } finally {
                                    _isSaving.value = false
                                }
                            }
                        }
                    }
                    // Skips the item-only path below; this save completes inside the callbacks.
                    return@launch
                }

                // 获取原始HTML内容
                val originalContent = getHtmlFromItems()

                // 获取处理后的内容（带挖空标记）
                val processedContent = getProcessedTextFromItems()

                // Empty only when every item converts to an empty string, as with no items at all.
                if (originalContent.isEmpty()) {
                    _saveResult.value = SaveResult.Error("内容不能为空")
                    _isSaving.value = false
                    return@launch
                }

                // 创建请求对象
                val request = CreateClozeNoteRequest(
                    title,
                    originalContent,
                    processedContent,
                    "html",
                    tags,
                    description,
                    difficultyLevel,
                    "active"
                )

                // 调用API保存
                val response = NetworkUtil.createClozeNote(context, request)
                
                when (response.code) {
                    0 -> {
                        Log.d("ClozeWebViewModel", "✅ 保存成功: ${response.data?.id}")
                        _saveResult.value = SaveResult.Success
                    }
                    1001 -> {
                        // 需要开通会员的特殊情况
                        Log.e("ClozeWebViewModel", "❌ 需要开通会员: ${response.msg}")
                        _saveResult.value = SaveResult.NeedVip(response.msg ?: "需要开通会员才能继续")
                    }
                    else -> {
                        Log.e("ClozeWebViewModel", "❌ 保存失败: ${response.msg}")
                        _saveResult.value = SaveResult.Error(response.msg ?: "保存失败", response.code)
                    }
                }

                // Reached after any response code; exceptions thrown by the request go to the
                // catch below, which also clears the flag.
                _isSaving.value = false

            } catch (e: Exception) {
                Log.e("ClozeWebViewModel", "❌ 保存异常", e)
                _saveResult.value = SaveResult.Error(e.message ?: "保存异常")
                _isSaving.value = false
            }
        }
    }

    /** 清除保存结果 */
    fun clearSaveResult() {
        // Call once the UI has shown the outcome, so the same result is not shown again.
        _saveResult.value = null
    }

    /** 加载挖空笔记 */
    fun loadClozeNote(context: Context, noteId: Int) {
        // Loading does not check or set the saving flag; a failed load is reported through
        // _saveResult with the server message or the exception text.
        viewModelScope.launch {
            try {
                _isLoadingNote.value = true
                Log.d("ClozeWebViewModel", "加载挖空笔记: $noteId")
                
                val response = NetworkUtil.getClozeNoteDetail(context, noteId)
                // A success code with no data changes nothing but the loading flag.
                if (response.code == 0) {
                    val note = response.data
                    if (note != null) {
                        // When the stored content is empty, the items already on screen are kept.
                        Log.d("ClozeWebViewModel", "✅ 加载成功: ${note.title}")

                        // 设置当前笔记ID
                        currentNoteId = noteId

                        // 更新状态
                        _currentNote.value = note
                        // Assigned directly, so an empty server title stays empty instead of
                        // becoming the default that setNoteTitle would use.
                        _noteTitle.value = note.title

                        // 转换内容为Items列表
                        if (note.originalContent.isNotEmpty()) {
                            // The stored content is the editor's HTML; its clozes become CLOZE items.
                            setItems(ClozeHtmlProcessor().htmlToJson(note.originalContent))
                        }
                    }
                } else {
                    Log.e("ClozeWebViewModel", "❌ 加载失败: ${response.msg}")
                    _saveResult.value = SaveResult.Error(response.msg ?: "加载失败")
                }
            } catch (e: Exception) {
                Log.e("ClozeWebViewModel", "❌ 加载异常: ${e.message}", e)
                _saveResult.value = SaveResult.Error("加载失败: ${e.message}")
            } finally {
                _isLoadingNote.value = false
            }
        }
    }

    /** 更新挖空笔记 */
    fun updateNote(
        context: Context,
        noteId: Int,
        title: String = _noteTitle.value,
        tags: List<String> = emptyList(),
        description: String = "",
        difficultyLevel: Int = 1
    ) {
        // Shares the saving flag with saveNote, so neither starts while the other is in progress.
        if (_isSaving.value) return
        
        viewModelScope.launch {
            try {
                _isSaving.value = true
                _saveResult.value = null
                
                Log.d("ClozeWebViewModel", "开始更新挖空笔记: $noteId, $title")

                val webView = webViewInterface
                // Same flow as saveNote: ask the web view for both contents, then finish inside a
                // new coroutine that clears the flag in its finally.
                if (webView != null) {
                    // 使用回调方式获取内容，取到后再更新（保存状态由回调中的协程结束）
                    webView.getHtmlContent { html ->
                        webViewInterface?.getProcessedContent { processed ->
                            viewModelScope.launch {
                                try {
                                    val originalContent = if (html.isNotEmpty()) html else getHtmlFromItems()
                                    val processedContent =
                                        if (processed.isNotEmpty()) processed else getProcessedTextFromItems()

                                    if (originalContent.isEmpty()) {
                                        _saveResult.value = SaveResult.Error("内容不能为空")
                                        _isSaving.value = false
                                        return@launch
                                    }

                                    // 创建请求对象
                                    val request = UpdateClozeNoteRequest(
                                        title,
                                        originalContent,
                                        processedContent,
                                        "html",
                                        tags,
                                        description,
                                        difficultyLevel,
                                        "active"
                                    )

                                    // 调用API更新
                                    val response = NetworkUtil.updateClozeNote(context, noteId, request)

                                    // Unlike the item-only path below, this branch maps every
                                    // nonzero code, 1001 included, to Error and does not keep the
                                    // code.
                                    if (response.code == 0) {
                                        Log.d("ClozeWebViewModel", "✅ 更新成功")
                                        _saveResult.value = SaveResult.Success
                                    } else {
                                        Log.e("ClozeWebViewModel", "❌ 更新失败: ${response.msg}")
                                        _saveResult.value = SaveResult.Error(response.msg ?: "更新失败")
                                    }
                                } catch (e: Exception) {
                                    Log.e("ClozeWebViewModel", "❌ 更新异常: ${e.message}", e)
                                    _saveResult.value = SaveResult.Error("更新失败: ${e.message}")
                                } finally {
                                    _isSaving.value = false
                                }
                            }
                        }
                    }
                    return@launch
                }

                // 获取原始HTML内容
                val originalContent = getHtmlFromItems()

                // 获取处理后的内容（带挖空标记）
                val processedContent = getProcessedTextFromItems()

                if (originalContent.isEmpty()) {
                    _saveResult.value = SaveResult.Error("内容不能为空")
                    _isSaving.value = false
                    return@launch
                }

                // 创建请求对象
                val request = UpdateClozeNoteRequest(
                    title,
                    originalContent,
                    processedContent,
                    "html",
                    tags,
                    description,
                    difficultyLevel,
                    "active"
                )

                // 调用API更新
                val response = NetworkUtil.updateClozeNote(context, noteId, request)
                
                // Same mapping as saveNote: 0 is success, 1001 is NeedVip, and any other code is
                // Error with that code.
                when (response.code) {
                    0 -> {
                        Log.d("ClozeWebViewModel", "✅ 更新成功")
                        _saveResult.value = SaveResult.Success
                    }
                    1001 -> {
                        Log.e("ClozeWebViewModel", "❌ 需要开通会员: ${response.msg}")
                        _saveResult.value = SaveResult.NeedVip(response.msg ?: "需要开通会员才能继续")
                    }
                    else -> {
                        Log.e("ClozeWebViewModel", "❌ 更新失败: ${response.msg}")
                        _saveResult.value = SaveResult.Error(response.msg ?: "更新失败", response.code)
                    }
                }

                // Cleared here and in the catch below, since this path has no finally.
                _isSaving.value = false

            } catch (e: Exception) {
                Log.e("ClozeWebViewModel", "❌ 更新异常: ${e.message}", e)
                _saveResult.value = SaveResult.Error("更新失败: ${e.message}")
                _isSaving.value = false
            }
        }
    }
}
