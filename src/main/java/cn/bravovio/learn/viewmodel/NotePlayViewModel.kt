/*
 * Keeps the playback position over a list of sections and their voices as Compose state, and moves
 * it on request or when a voice finishes playing. Sections for an id come from SessionDataHolder's
 * cache when it has a non-empty list, otherwise from NetworkUtil.getSectionPosition, and a network
 * result is written back to that cache. Three fields are shared by every load path: _uiState,
 * currentLoadedSectionId and loadToken. The navigation methods only move indices inside the
 * sections already in state, and useSectionFromPagination falls back to loadSectionPosition when
 * the list is empty or the id is not in it.
 */
package cn.bravovio.learn.viewmodel

import android.content.Context
import android.util.Log

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.MiscUtils
import cn.bravovio.learn.model.Section
import cn.bravovio.learn.network.NetworkUtil
import cn.bravovio.learn.util.SessionDataHolder

import kotlinx.coroutines.launch

class NotePlayViewModel : ViewModel() {
    /**
     * Every change replaces the whole NotePlayUiState through copy, so Compose sees a new value;
     * callers only get the read-only uiState.
     */
    private val _uiState = mutableStateOf(NotePlayUiState())
    val uiState: State<NotePlayUiState> = _uiState

    // 记录当前已加载的章节ID，避免重复加载
    private var currentLoadedSectionId: Int? = null

    // Incremented for every new section request, so a network result for an older request is dropped
    private var loadToken = 0

    init {
        Log.i("NotePlayViewModel", "ViewModel初始化, _uiState=${_uiState.value}")
    }

    /**
     * 强制重新加载章节位置，忽略已加载状态
     */
    fun forceReload(sectionId: Int) {
        // Because loadSectionPosition checks the cache first, a forced reload still takes the
        // cached list when SessionDataHolder has a non-empty one for this id; only the in-memory
        // state is cleared here.
        Log.i("NotePlayViewModel", "强制重新加载章节: $sectionId")
        // 清除已加载状态，确保重新加载
        currentLoadedSectionId = null
        // 重置UI状态，防止UI仍显示旧数据
        _uiState.value = NotePlayUiState()
        // 开始加载新数据
        loadSectionPosition(sectionId)
    }

    /**
     * 初始化ViewModel，支持从SessionDataHolder缓存中获取数据
     */
    fun initialize(sectionId: Int) {
        Log.i("NotePlayViewModel", "初始化章节ID: $sectionId, 当前已加载章节ID: $currentLoadedSectionId")
        
        // 检查是否需要重新加载
        val needReload = currentLoadedSectionId != sectionId || 
              _uiState.value.sections.isEmpty()
        
        if (needReload) {
            // 尝试从缓存中获取数据
            val cachedSections = SessionDataHolder.getSections(sectionId)
            // The cached path takes currentPageIndex from the cache and resets currentPage and
            // lastPage to their defaults, because the cache does not hold them. Only the network
            // path in loadSectionPosition sets them from the server.
            if (cachedSections != null && cachedSections.isNotEmpty()) {
                MiscUtils.logRange(sectionId, cachedSections.size, "初始化时从缓存中加载数据: 章节ID=", ", 数据量=", "NotePlayViewModel")
                
                // 获取当前页索引
                val currentPageIndex = SessionDataHolder.getCurrentPageIndex(sectionId) 
                // 更新UI状态
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = null,
                    sections = cachedSections,
                    currentSectionIndex = currentPageIndex,
                    currentVoiceIndex = 0,
                    currentPageIndex = currentPageIndex,
                    currentPage = NotePlayUiState().currentPage,
                    lastPage = NotePlayUiState().lastPage
                )
                // Bumping the token makes any network request still running from an earlier
                // loadSectionPosition drop its result, so it cannot overwrite the cached state
                // just set.
                loadToken++
                currentLoadedSectionId = sectionId
                Log.i("NotePlayViewModel", "初始化成功从缓存加载: sections=${_uiState.value.sections.size}, currentSection=${_uiState.value.currentSection?.name}")
            } else {
                // 缓存中无数据，执行加载单章节位置
                Log.i("NotePlayViewModel", "初始化时缓存中无数据，将从网络加载: 章节ID=$sectionId")
                
                // 确保调用的是加载单章节位置的方法
                loadSectionPosition(sectionId)
            }
        } else {
            Log.i("NotePlayViewModel", "当前章节已加载，无需重新加载")
        }
    }

    // 加载单个章节数据
    fun loadSectionPosition(sectionId: Int) {
        Log.i("NotePlayViewModel", "开始执行loadSectionPosition: sectionId=$sectionId, 当前线程=${Thread.currentThread().name}")
        
        // This returns at once, and isLoading becomes true only when the coroutine runs. Calls are
        // not cancelled or merged, but a network result is dropped when a newer request has started.
        val token = ++loadToken
        // The launch returns at once, so the caller does not wait for the cache or network result.
        viewModelScope.launch {
            try {
                Log.i("NotePlayViewModel", "开始加载章节位置: sectionId=$sectionId")
                
                _uiState.value = _uiState.value.copy(isLoading = true)

                // 先检查缓存
                val cachedSections = SessionDataHolder.getSections(sectionId)
                // Unlike the cached path in initialize, this one leaves currentPage, lastPage and
                // currentPageIndex as they were in the previous state.
                if (cachedSections != null && cachedSections.isNotEmpty()) {
                    Log.i("NotePlayViewModel", "使用缓存数据: sections数量=${cachedSections.size}")
                    
                    // 获取当前页索引
                    val currentPageIndex = SessionDataHolder.getCurrentPageIndex(sectionId)
                    // 更新UI状态
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = null,
                        sections = cachedSections,
                        currentSectionIndex = currentPageIndex,
                        currentVoiceIndex = 0
                    )
                    
                    // The cache path does not compare the token, so it applies even if a newer
                    // request has started since.
                    currentLoadedSectionId = sectionId
                    Log.i("NotePlayViewModel", "已从缓存更新章节数据: sections数量=${_uiState.value.sections.size}, currentSection=${_uiState.value.currentSection?.name}")
                    // Returning from launch still runs the finally block, which clears isLoading.
                    return@launch
                }
                
                Log.i("NotePlayViewModel", "缓存中无数据，从网络加载")
                
                // 从网络加载
                val response = NetworkUtil.getSectionPosition(DaibeiApplication.context, sectionId)
                
                Log.i("NotePlayViewModel", "章节位置加载结果: code=${response.code}, msg=${response.msg}")
                // The token is compared only after the network call, so a stale response changes
                // neither sections nor error; only the finally block's isLoading reset still runs.
                if (token != loadToken) return@launch
                
                // Code 0 is treated as success; any other code keeps the current sections and only
                // sets error.
                if (response.code == 0) {
                    response.data?.let { data ->
                        Log.i("NotePlayViewModel", "章节位置数据: 当前页=${data.currentPage}, 总页数=${data.lastPage}, 章节数量=${data.data.size}")
                        
                        // 保存到单例
                        SessionDataHolder.saveSections(sectionId, data.data, data.currentPageIndex)
                        
                        // 更新UI状态
                        _uiState.value = _uiState.value.copy(
                            error = null,
                            currentPage = data.currentPage,
                            lastPage = data.lastPage,
                            currentPageIndex = data.currentPageIndex,
                            sections = data.data,
                            currentSectionIndex = data.currentPageIndex,
                            currentVoiceIndex = 0
                        )
                        
                        // 重要：记录已加载的章节ID
                        currentLoadedSectionId = sectionId
                        Log.i("NotePlayViewModel", "更新后的状态: sections数量=${_uiState.value.sections.size}, currentSection=${_uiState.value.currentSection?.name}")
                    } ?: run {
                        // A successful code with null data changes nothing but isLoading:
                        // sections, error and currentLoadedSectionId stay as before.
                        Log.e("NotePlayViewModel", "加载章节位置返回的data为空")
                    }
                } else {
                    Log.e("NotePlayViewModel", "加载章节位置失败: ${response.msg}")
                    _uiState.value = _uiState.value.copy(
                        error = response.msg
                    )
                }
            } catch (e: Exception) {
                // If the exception has no message, error is set to null, so the UI cannot tell
                // this failure from success by error alone.
                Log.e("NotePlayViewModel", "加载章节位置异常", e)
                _uiState.value = _uiState.value.copy(
                    error = e.message
                )
            } finally {
                // 确保在所有情况下都设置加载状态为false
                _uiState.value = _uiState.value.copy(isLoading = false)
                Log.i("NotePlayViewModel", "章节位置加载完成: sections数量=${_uiState.value.sections.size}, currentSection=${_uiState.value.currentSection?.name}")
            }
        }
    }

    // 使用指定的 Context 加载章节位置
    fun loadSectionPositionSync(context: Context, sectionId: Int) {
        Log.i("NotePlayViewModel", "开始执行同步加载章节位置: sectionId=$sectionId")
        // In spite of its name this also launches a coroutine and returns before loading ends; it
        // differs from loadSectionPosition in using the given context and in never reading or
        // bumping loadToken.
        viewModelScope.launch {
            try {
                Log.i("NotePlayViewModel", "同步加载章节位置: sectionId=$sectionId")
                _uiState.value = _uiState.value.copy(isLoading = true)

                // 先检查缓存
                val cachedSections = SessionDataHolder.getSections(sectionId)
                if (cachedSections == null || cachedSections.isEmpty()) {
                    // 从网络加载
                    val response = NetworkUtil.getSectionPosition(context, sectionId)
                    Log.i("NotePlayViewModel", "同步加载章节位置结果: code=${response.code}, msg=${response.msg}")
                    
                    // Here a success code with null data counts as a failure and sets error to the
                    // message.
                    if (response.code == 0 && response.data != null) {
                        val data = response.data
                        Log.i("NotePlayViewModel", "同步加载成功，章节数据: ${data.data.size} 条")
                        
                        // 保存到单例
                        SessionDataHolder.saveSections(sectionId, data.data, data.currentPageIndex)
                        
                        // updateSectionsDirectly sets sections and indices but not currentPage,
                        // lastPage or currentPageIndex.
                        updateSectionsDirectly(data.data, data.currentPageIndex)
                        
                        // 更新当前已加载的章节ID
                        currentLoadedSectionId = sectionId
                    } else {
                        Log.e("NotePlayViewModel", "同步加载章节位置失败: ${response.msg}")
                        _uiState.value = _uiState.value.copy(
                            error = response.msg
                        )
                    }
                } else {
                    Log.i("NotePlayViewModel", "同步加载使用缓存数据: sections数量=${cachedSections.size}")
                    val currentPageIndex = SessionDataHolder.getCurrentPageIndex(sectionId)
                    updateSectionsDirectly(cachedSections, currentPageIndex)
                    currentLoadedSectionId = sectionId
                }
            } catch (e: Exception) {
                Log.e("NotePlayViewModel", "同步加载章节位置异常", e)
                _uiState.value = _uiState.value.copy(
                    error = e.message
                )
            } finally {
                // 确保在所有情况下都设置加载状态为false
                _uiState.value = _uiState.value.copy(isLoading = false)
                Log.i("NotePlayViewModel", "同步加载章节位置完成: sections数量=${_uiState.value.sections.size}, currentSection=${_uiState.value.currentSection?.name}")
            }
        }
    }

    //播放下一个section - 当前节
    fun nextSection() {
        val current = _uiState.value.currentSectionIndex
        // Example: with 3 sections and index 2 nothing changes; with an empty list the bound is
        // -1, so nothing changes either.
        if (current < _uiState.value.sections.size - 1) {
            _uiState.value = _uiState.value.copy(currentSectionIndex = current + 1, currentVoiceIndex = 0)
        }
    }

    fun nextVoice() {
        // With no current section, for example before the first load, the call does nothing.
        val currentSection = _uiState.value.currentSection ?: return
        val currentVoice = _uiState.value.currentVoiceIndex
        if (currentVoice < currentSection.voices.size - 1) {
            _uiState.value = _uiState.value.copy(currentVoiceIndex = currentVoice + 1)
        }
    }

    // 单次播放完成后处理
    fun onPlaybackComplete() {
        val currentSection = _uiState.value.currentSection ?: return
        val current = _uiState.value.currentVoiceIndex

        // Example: 3 voices at index 2 in section 1 of 4 moves to section 2, voice 0; at the last
        // voice of the last section the state stays the same and playback stops advancing.
        if (current < currentSection.voices.size - 1) {
            // 在当前示例列表中，播放下一个示例
            _uiState.value = _uiState.value.copy(currentVoiceIndex = current + 1)
        } else if (_uiState.value.currentSectionIndex < _uiState.value.sections.size - 1) {
            // 到达当前章节末尾，切换到下一个章节
            _uiState.value = _uiState.value.copy(
                currentSectionIndex = _uiState.value.currentSectionIndex + 1,
                currentVoiceIndex = 0  // 重置为新章节的第一个示例
            )
        }

    }



    fun previousSection() {
        val current = _uiState.value.currentSectionIndex
        if (current > 0) {
            // Going back always lands on the first voice of the previous section, not its last.
            _uiState.value = _uiState.value.copy(currentSectionIndex = current - 1, currentVoiceIndex = 0)
        }
    }

    fun previousVoice() {
        val current = _uiState.value.currentVoiceIndex
        // This does not step back into the previous section when already at voice 0.
        if (current > 0) {
            _uiState.value = _uiState.value.copy(currentVoiceIndex = current - 1)
        }
    }

    fun toggleLoopMode() {
        // 单次播放模式下不需要切换循环模式
    }

    // 根据句子索引跳转到特定句子
    fun setVoiceIndex(index: Int) {
        val currentSection = _uiState.value.currentSection ?: return
        // An index outside the current section's voices is ignored without any error.
        if (index >= 0 && index < currentSection.voices.size) {
            _uiState.value = _uiState.value.copy(currentVoiceIndex = index)
        }
    }

    // 直接更新章节数据，用于通过接口返回结果直接更新状态
    fun updateSectionsDirectly(sections: List<Section>, currentPageIndex: Int) {
        // currentPageIndex becomes currentSectionIndex as is, without a check against
        // sections.size; isLoading and currentLoadedSectionId are left for the caller to set.
        MiscUtils.logRange(sections.size, currentPageIndex, "开始直接更新章节数据: sections数量=", ", currentPageIndex=", "NotePlayViewModel")
        
        try {
            // 创建全新的状态对象并使用copy方法来确保Compose能够检测到变化
            _uiState.value = _uiState.value.copy(
                error = null,
                sections = sections,
                currentSectionIndex = currentPageIndex,
                currentVoiceIndex = 0
            )
            Log.i("NotePlayViewModel", "直接更新章节数据成功: sections数量=${_uiState.value.sections.size}, currentSection=${_uiState.value.currentSection?.name}")
        } catch (e: Exception) {
            Log.e("NotePlayViewModel", "直接更新章节数据失败", e)
        }
    }
    
    // 从分页数据中使用章节数据
    fun useSectionFromPagination(sectionId: Int) {
        Log.i("NotePlayViewModel", "开始执行useSectionFromPagination: sectionId=$sectionId, 当前线程=${Thread.currentThread().name}")
        
        // Runs in a coroutine, so the index change happens after this method returns.
        viewModelScope.launch {
            try {
                Log.i("NotePlayViewModel", "从分页数据中使用章节: sectionId=$sectionId, 当前sections数量=${_uiState.value.sections.size}")
                
                // 检查当前状态
                if (_uiState.value.sections.isEmpty()) {
                    Log.w("NotePlayViewModel", "当前sections为空，无法从分页数据中使用章节，改为加载章节")
                    // loadSectionPosition starts its own coroutine, so this returns before the
                    // load is done.
                    loadSectionPosition(sectionId)
                    return@launch
                }
                
                // 查找指定ID的章节
                val sectionIndex = _uiState.value.sections.indexOfFirst { it.id == sectionId }
                
                if (sectionIndex >= 0) {
                    // 找到章节，更新当前章节索引
                    val section = _uiState.value.sections[sectionIndex]
                    Log.i("NotePlayViewModel", "找到章节: ${section.name}")
                    
                    // 打印更新前的状态
                    val currentIdx = _uiState.value.currentSectionIndex
                    val currentSec = _uiState.value.currentSection
                    Log.i("NotePlayViewModel", "更新前的状态: currentSectionIndex=$currentIdx, currentSection=${currentSec?.name}")
                    
                    // 直接更新状态
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = null,
                        currentSectionIndex = sectionIndex,
                        currentVoiceIndex = 0
                    )
                    
                    // 记录当前已加载的章节ID
                    currentLoadedSectionId = sectionId
                    
                    // 打印更新后的状态
                    val updatedIdx = _uiState.value.currentSectionIndex
                    val updatedSec = _uiState.value.currentSection
                    Log.i("NotePlayViewModel", "更新后的状态: currentSectionIndex=$updatedIdx, currentSection=${updatedSec?.name}")
                } else {
                    Log.e("NotePlayViewModel", "在分页数据中未找到章节: sectionId=$sectionId")
                    
                    // 如果找不到章节，尝试重新加载章节位置
                    Log.i("NotePlayViewModel", "尝试重新加载章节位置")
                    // A miss goes through the usual load path, so the cache for this id is checked
                    // before the network.
                    loadSectionPosition(sectionId)
                }
            } catch (e: Exception) {
                Log.e("NotePlayViewModel", "从分页数据中使用章节失败", e)
                // Unlike the load methods, this path clears isLoading itself, as it has no finally
                // block.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message
                )
            }
        }
    }
}
