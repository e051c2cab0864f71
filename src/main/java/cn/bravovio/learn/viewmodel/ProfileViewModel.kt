/*
 * Holds the profile screen's user information and the user's paged note list as Compose state that
 * the UI reads but cannot write. User info comes from the local DataStore cache first and from the
 * network on a miss, or straight from the network after a login event. Notes are fetched page by
 * page through loadNotes, which uses currentPage, isLoading and hasMoreData to decide which page
 * to request and whether a request may start. Two collectors started in init keep both states in
 * step with app-wide events: note edits and deletions patch the loaded list in place, and logout
 * clears everything.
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
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.model.NoteListResponse
import cn.bravovio.learn.model.User
import cn.bravovio.learn.network.NetworkUtil

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ProfileViewModel : ViewModel() {
    
    // 用户信息状态
    private val _userState = mutableStateOf(UserState())
    /**
     * Read-only view of _userState, so only this view model can replace the value.
     */
    val userState: State<UserState> = _userState
    
    // 笔记列表状态
    private val _noteState = mutableStateOf(NoteState())
    val noteState: State<NoteState> = _noteState
    
    // 分页相关
    private var currentPage = 1
    /**
     * Checked by loadNotes before it launches; set to true inside the coroutine and cleared in its
     * finally block.
     */
    private var isLoading = false
    /**
     * Set from the last page response; while false, loadNotes ignores load-more calls and accepts
     * only refreshes.
     */
    private var hasMoreData = true
    
    init {
        // 初始化时加载用户信息
        loadUserInfo()
        
        // 监听笔记更新事件
        viewModelScope.launch {
            // Each collector runs until viewModelScope is cancelled, so events keep arriving for
            // the whole life of this view model.
            DaibeiApplication.getInstance().noteUpdateEvents.collect { event ->
                handleNoteUpdateEvent(event)
            }
        }
        
        // 监听账号切换事件
        viewModelScope.launch {
            DaibeiApplication.getInstance().accountSwitchEvents.collect { event ->
                handleAccountSwitchEvent(event)
            }
        }
    }
    
    /**
     * 处理账号切换事件
     */
    private fun handleAccountSwitchEvent(event: AccountSwitchEvent) {
        Log.i("ProfileViewModel", "🔄 处理账号切换事件 - 类型: ${event.eventType}")
        when (event.eventType) {
            AccountSwitchType.LOGIN -> {
                Log.i("ProfileViewModel", "👤 用户登录，刷新个人资料数据 - 用户: ${event.userName}")
                // 从网络重新获取完整的用户信息
                refreshUserInfoFromNetwork()
            }
            AccountSwitchType.LOGOUT -> {
                Log.i("ProfileViewModel", "🚪 用户注销，清空个人资料数据")
                // 清空用户状态和笔记列表
                _userState.value = UserState()
                // Resetting currentPage and hasMoreData along with the state means the next
                // loadNotes call fetches page 1 instead of carrying on from the old account's
                // position.
                _noteState.value = NoteState()
                currentPage = 1
                hasMoreData = true
            }
        }
    }
    
    /**
     * 处理笔记更新事件
     */
    private fun handleNoteUpdateEvent(event: NoteUpdateEvent) {
        Log.i("ProfileViewModel", "收到笔记更新事件 - noteId: ${event.noteId}, 类型: ${event.updateType}")
        
        // The edit is made on a copy, and a new list goes into the state through copy(), because
        // the list inside the state is replaced, not mutated.
        val currentNotes = _noteState.value.notes.toMutableList()
        // Gives -1 when the note is not among the pages loaded so far, which is the case handled
        // by the else branch.
        val noteIndex = currentNotes.indexOfFirst { it.id == event.noteId }
        
        if (noteIndex >= 0) {
            when (event.updateType) {
                NoteUpdateType.NAME_UPDATED,
                NoteUpdateType.CATEGORY_UPDATED,
                NoteUpdateType.VISIBILITY_UPDATED -> {
                    // 更新笔记数据
                    currentNotes[noteIndex] = event.updatedNote
                    _noteState.value = _noteState.value.copy(notes = currentNotes)
                    Log.i("ProfileViewModel", "已更新个人资料页面笔记列表中的笔记: ${event.updatedNote.name}")
                }
                NoteUpdateType.DELETED -> {
                    // 移除已删除的笔记
                    currentNotes.removeAt(noteIndex)
                    _noteState.value = _noteState.value.copy(notes = currentNotes)
                    Log.i("ProfileViewModel", "已从个人资料页面笔记列表中移除删除的笔记: ${event.noteId}")
                }
            }
        } else {
            Log.w("ProfileViewModel", "个人资料页面列表中未找到需要更新的笔记: ${event.noteId}")
        }
    }
    
    /**
     * 加载用户信息（优先使用本地缓存，否则从网络获取）
     */
    private fun loadUserInfo() {
        viewModelScope.launch {
            try {
                val context = DaibeiApplication.context
                val dataStoreManager = DataStoreManager(context)
                
                // 先尝试从本地获取
                val localUser = dataStoreManager.userInfo.first()
                // A cached user ends the load here, so no network request is made while the cache
                // holds a user.
                if (localUser != null) {
                    _userState.value = _userState.value.copy(
                        user = localUser,
                        error = null
                    )
                    return@launch
                }
                
                // 从网络获取
                val response = NetworkUtil.getUserInfo(context)
                
                if (response.code == 0) {
                    // If the data is not a User, the cast gives null and neither user nor error
                    // changes, so the state keeps its previous value.
                    val user = response.data as? User
                    if (user != null) {
                        // 保存到本地
                        dataStoreManager.saveUserInfo(user)
                        
                        _userState.value = _userState.value.copy(
                            user = user,
                            error = null
                        )
                    }
                } else {
                    _userState.value = _userState.value.copy(error = response.msg)
                }
            } catch (e: Exception) {
                _userState.value = _userState.value.copy(error = e.message)
            }
        }
    }
    
    /**
     * 加载笔记列表
     * @param context 上下文
     * @param type 笔记类型
     * @param isRefresh 是否刷新
     */
    fun loadNotes(context: Context, type: String, isRefresh: Boolean = false) {
        // A refresh skips the hasMoreData check but not the isLoading check. For example, with
        // hasMoreData false, loadNotes(ctx, t) returns at once, while loadNotes(ctx, t, true) goes
        // ahead unless a load is already running.
        if (isLoading || (!isRefresh && !hasMoreData)) return
        
        viewModelScope.launch {
            try {
                isLoading = true
                
                if (isRefresh) {
                    // A refresh restarts at page 1 and clears the list first, so the UI shows an
                    // empty list with the refreshing flag set until the response arrives.
                    currentPage = 1
                    _noteState.value = _noteState.value.copy(
                        isRefreshing = true,
                        notes = emptyList()
                    )
                } else {
                    _noteState.value = _noteState.value.copy(isLoadingMore = true)
                }
                
                val response = NetworkUtil.getNoteList(context, type, currentPage)
                
                if (response.code == 0) {
                    val noteListResponse = response.data as? NoteListResponse
                    if (noteListResponse != null) {
                        // On refresh the response replaces the list; otherwise it is appended to
                        // the notes already held, in page order.
                        val allNotes = if (isRefresh) {
                            noteListResponse.data
                        } else {
                            _noteState.value.notes + noteListResponse.data
                        }
                        
                        // For example, currentPage 2 with lastPage 3 gives true, and the next call
                        // asks for page 3; currentPage 3 with lastPage 3 gives false.
                        hasMoreData = noteListResponse.currentPage < noteListResponse.lastPage
                        // The page number only moves on after a parsed success, so after an error
                        // or exception the next call requests the same page again.
                        currentPage++
                        
                        _noteState.value = _noteState.value.copy(
                            notes = allNotes,
                            isRefreshing = false,
                            isLoadingMore = false,
                            error = null
                        )
                    }
                } else {
                    // On a non-zero code the loaded notes stay as they are; both loading flags are
                    // cleared and only the message is recorded.
                    _noteState.value = _noteState.value.copy(
                        isRefreshing = false,
                        isLoadingMore = false,
                        error = response.msg
                    )
                }
            } catch (e: Exception) {
                _noteState.value = _noteState.value.copy(
                    isRefreshing = false,
                    isLoadingMore = false,
                    error = e.message
                )
            } finally {
                // Running in finally clears the guard even after an exception, so a failed request
                // does not block later loads.
                isLoading = false
            }
        }
    }
    
    /**
     * 刷新用户信息
     */
    fun refreshUserInfo() {
        // Goes through loadUserInfo, so a cached user is returned as is and the network is only
        // used when the cache is empty.
        loadUserInfo()
    }
    
    /**
     * 从网络重新获取用户信息（用于账号切换后刷新）
     */
    fun refreshUserInfoFromNetwork() {
        // Unlike loadUserInfo, this skips the cache read and always requests the user, then
        // overwrites the cache with the result; the LOGIN event handler uses it so a new account's
        // data replaces the cached user.
        viewModelScope.launch {
            try {
                val context = DaibeiApplication.context
                val dataStoreManager = DataStoreManager(context)
                
                Log.i("ProfileViewModel", "🔄 开始从网络刷新用户信息")
                
                // 强制从网络获取最新用户信息
                val response = NetworkUtil.getUserInfo(context)
                
                if (response.code == 0) {
                    val user = response.data as? User
                    if (user != null) {
                        // 更新本地缓存
                        dataStoreManager.saveUserInfo(user)
                        
                        // 更新UI状态
                        _userState.value = _userState.value.copy(
                            user = user,
                            error = null
                        )
                        
                        Log.i("ProfileViewModel", "✅ 用户信息刷新成功")
                    }
                } else {
                    // A failed fetch records the message but keeps the user already in state, so
                    // the screen can still show the earlier profile.
                    _userState.value = _userState.value.copy(error = response.msg)
                    Log.e("ProfileViewModel", "❌ 刷新用户信息失败: ${response.msg}")
                }
            } catch (e: Exception) {
                _userState.value = _userState.value.copy(error = e.message)
                Log.e("ProfileViewModel", "❌ 刷新用户信息时发生异常", e)
            }
        }
    }

}
