/*
 * Holds the home screen's banner list and paged note list as Compose state, and keeps both in step
 * with app-wide events. Two coroutines started at construction collect note-update and
 * account-switch flows from the application object. Note edits and deletions patch the cached list
 * in place, login reloads notes and banners, and logout clears everything. Paging state lives in
 * plain fields shared by loadNotes and the logout handler, and a generation counter lets logout
 * discard a request still in flight.
 */
package cn.bravovio.learn.viewmodel

import android.content.Context
import android.util.Log

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.bravovio.learn.AccountSwitchEvent
import cn.bravovio.learn.AccountSwitchType
import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.NoteUpdateEvent
import cn.bravovio.learn.NoteUpdateType
import cn.bravovio.learn.network.NetworkUtil

import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {
    /**
     * Reading homeState inside a composable still reads this snapshot state, so recomposition
     * tracks it even though the State object stays private.
     */
    private val homeStateStore = mutableStateOf(HomeState())
    val homeState: HomeState get() = homeStateStore.value

    private fun setHomeState(newState: HomeState) {
        homeStateStore.value = newState
    }

    private val _noteState = mutableStateOf(HomeNoteState())
    val noteState: State<HomeNoteState> = _noteState

    /**
     * The next page to request; it starts at 1 and advances only after a page arrives with data.
     */
    private var currentPage = 1
    private var hasMoreData = true
    private var isLoading = false
    /**
     * Logout increments this; loadNotes captures it before launching and drops any result whose
     * generation no longer matches.
     */
    private var loadGeneration = 0

    init {
        // 监听全局笔记更新事件
        viewModelScope.launch {
            Log.i("HomeViewModel", "🎯 开始监听全局笔记更新事件")
            try {
                // collect suspends for the life of viewModelScope. An exception thrown from the
                // handler ends collection for good, and the catch below only logs it.
                DaibeiApplication.getInstance().noteUpdateEvents.collect { event ->
                    Log.i("HomeViewModel", "📨 收到笔记更新事件 - noteId: ${event.noteId}, 类型: ${event.updateType}")
                    handleNoteUpdateEvent(event)
                }
            } catch (e: Exception) {
                Log.e("HomeViewModel", "💥 监听笔记更新事件时发生异常", e)
            }
        }
        
        // 监听账号切换事件
        viewModelScope.launch {
            Log.i("HomeViewModel", "🔄 开始监听全局账号切换事件")
            try {
                DaibeiApplication.getInstance().accountSwitchEvents.collect { event ->
                    Log.i("HomeViewModel", "👤 收到账号切换事件 - 类型: ${event.eventType}, 用户: ${event.userName}")
                    handleAccountSwitchEvent(event)
                }
            } catch (e: Exception) {
                Log.e("HomeViewModel", "💥 监听账号切换事件时发生异常", e)
            }
        }
    }
    
    private fun handleAccountSwitchEvent(event: AccountSwitchEvent) {
        Log.i("HomeViewModel", "🔄 处理账号切换事件 - 类型: ${event.eventType}")
        when (event.eventType) {
            AccountSwitchType.LOGIN -> {
                Log.i("HomeViewModel", "👤 用户登录，刷新首页数据 - 用户: ${event.userName}")
                // 用户登录时刷新首页数据
                val context = DaibeiApplication.context
                // With isRefresh true, hasMoreData is ignored, but the call still returns at once
                // if a load is already running.
                loadNotes(context, true)
                fetchBanners(context)
            }
            AccountSwitchType.LOGOUT -> {
                Log.i("HomeViewModel", "🚪 用户注销，清空首页数据")
                // 用户注销时清空所有数据
                _noteState.value = HomeNoteState()
                setHomeState(HomeState())
                // 重置分页状态
                loadGeneration++
                currentPage = 1
                hasMoreData = true
                isLoading = false
            }
        }
    }
    
    private fun handleNoteUpdateEvent(event: NoteUpdateEvent) {
        Log.i("HomeViewModel", "收到笔记更新事件 - noteId: ${event.noteId}, 类型: ${event.updateType}")
        
        // The state gets a new list rather than a mutated one, so Compose sees the change. Events
        // for notes not on the home list are only logged.
        val currentNotes = _noteState.value.notes.toMutableList()
        val noteIndex = currentNotes.indexOfFirst { it.id == event.noteId }
        
        if (noteIndex >= 0) {
            when (event.updateType) {
                // All three edit types replace the entry with event.updatedNote and keep its
                // position in the list.
                NoteUpdateType.NAME_UPDATED,
                NoteUpdateType.CATEGORY_UPDATED,
                NoteUpdateType.VISIBILITY_UPDATED -> {
                    // 更新笔记信息
                    currentNotes[noteIndex] = event.updatedNote
                    _noteState.value = _noteState.value.copy(notes = currentNotes)
                    Log.i("HomeViewModel", "已更新首页笔记列表中的笔记: ${event.updatedNote.name}")
                }
                NoteUpdateType.DELETED -> {
                    // 从列表中移除笔记
                    currentNotes.removeAt(noteIndex)
                    _noteState.value = _noteState.value.copy(notes = currentNotes)
                    Log.i("HomeViewModel", "已从首页笔记列表中移除删除的笔记: ${event.noteId}")
                }
            }
        } else {
            Log.w("HomeViewModel", "首页列表中未找到需要更新的笔记: ${event.noteId}")
        }
    }

    fun fetchBanners(context: android.content.Context) {
        viewModelScope.launch {
            // Each write copies the latest homeState. On failure the previous banners are kept and
            // only the error is set; on success a null list becomes empty.
            setHomeState(homeState.copy(isLoading = true))
            try {
                val response = NetworkUtil.getBanners(context)
                if (response.code == 0) {
                    val list = response.data ?: emptyList()
                    setHomeState(homeState.copy(isLoading = false, banners = list, error = null))
                } else {
                    Log.e("HomeViewModel", "Error: ${response.msg}")
                    setHomeState(homeState.copy(isLoading = false, error = response.msg))
                }
            } catch (e: Exception) {
                Log.e("HomeViewModel", "Exception", e)
                setHomeState(homeState.copy(isLoading = false, error = e.message ?: "Unknown error"))
            }
        }
    }

    fun loadNotes(context: android.content.Context, isRefresh: Boolean = false) {
        // For example, once page 3 reports lastPage 3, hasMoreData is false, and further
        // non-refresh calls return here until a refresh.
        if (isLoading || (!isRefresh && !hasMoreData)) return
        val generation = loadGeneration
        viewModelScope.launch {
            try {
                // viewModelScope dispatches on the main thread immediately, so when called from
                // the main thread this runs before launch returns and the guard above sees it.
                isLoading = true
                val state = _noteState.value
                if (isRefresh) {
                    currentPage = 1
                    _noteState.value = state.copy(isRefreshing = true, notes = emptyList())
                } else {
                    _noteState.value = state.copy(isLoadingMore = true)
                }
                val response = NetworkUtil.getNoteList(context, "index", currentPage)
                // A logout during the request changed the generation, so this response is
                // discarded.
                if (generation != loadGeneration) return@launch
                if (response.code == 0) {
                    val data = response.data
                    if (data != null) {
                        val newList = if (isRefresh) data.data else _noteState.value.notes + data.data
                        // For example, a response with currentPage 2 and lastPage 5 leaves more
                        // data; the local counter then moves on to request page 3.
                        hasMoreData = data.currentPage < data.lastPage
                        currentPage++
                        _noteState.value = _noteState.value.copy(
                            notes = newList,
                            isRefreshing = false,
                            isLoadingMore = false,
                            error = null
                        )
                    } else {
                        // Null data leaves the page counter and hasMoreData unchanged, so the next
                        // call asks for the same page again.
                        _noteState.value = _noteState.value.copy(
                            isRefreshing = false,
                            isLoadingMore = false
                        )
                    }
                } else {
                    // A server error keeps the loaded notes and the page number, and only records
                    // the message.
                    _noteState.value = _noteState.value.copy(
                        isRefreshing = false,
                        isLoadingMore = false,
                        error = response.msg
                    )
                }
            } catch (e: Exception) {
                if (generation != loadGeneration) return@launch
                _noteState.value = _noteState.value.copy(
                    isRefreshing = false,
                    isLoadingMore = false,
                    error = e.message
                )
            } finally {
                // Only the current generation clears the flag. After a logout the reset already
                // did it, so an old request cannot clear the flag of a newer load.
                if (generation == loadGeneration) isLoading = false
            }
        }
    }
}
