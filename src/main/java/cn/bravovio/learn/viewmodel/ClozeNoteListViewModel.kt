/*
 * Holds a paged list of cloze notes for Compose and keeps it in step with the server.
 * loadClozeNotes is the single fetch path: refresh calls it with isRefresh true and loadMore with
 * false. Each step writes a new ClozeNoteListState snapshot, so observers see loading, data or
 * error in turn. The paging fields (currentPage, hasMoreData, lastQueryParams) sit beside the
 * observable state and change only inside launched coroutines. deleteNote edits the loaded list
 * locally, and clearDeleteSuccess and clearError reset one-shot flags after the UI reacts.
 */
package cn.bravovio.learn.viewmodel

import android.content.Context
import android.util.Log

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.bravovio.learn.model.ClozeNoteQueryParams
import cn.bravovio.learn.network.NetworkUtil

import kotlinx.coroutines.launch

class ClozeNoteListViewModel : ViewModel() {

    /**
     * Every update replaces the whole value through copy, so Compose sees a new object and
     * recomposes.
     */
    private val _state = mutableStateOf(ClozeNoteListState())
    val state: State<ClozeNoteListState> = _state

    /**
     * This one flag covers both kinds of load, unlike isRefreshing and isLoadingMore in the state,
     * and it is the one the entry guard checks.
     */
    private val _isLoading = mutableStateOf(false)
    val isLoading get() = _isLoading.value

    /**
     * It is saved only after a request finishes without throwing, and loadMore replays these
     * filters.
     */
    private var lastQueryParams: ClozeNoteQueryParams? = null
    /**
     * This is the next page a plain load will request, and it advances only while the server
     * reports more pages.
     */
    private var currentPage = 1
    private var hasMoreData = true

    fun loadClozeNotes(context: Context, queryParams: ClozeNoteQueryParams = ClozeNoteQueryParams(), isRefresh: Boolean = false) {
        // A refresh ignores hasMoreData, so it can restart a list that has reached its last page,
        // while a plain load stops there.
        if (isLoading || (!isRefresh && !hasMoreData)) {
            Log.d("ClozeNoteListViewModel", "跳过加载 - isLoading: $isLoading, hasMoreData: $hasMoreData")
            return
        }

        viewModelScope.launch {
            try {
                _isLoading.value = true

                Log.d("ClozeNoteListViewModel", "开始加载挖空笔记列表 - 页码: ${if (isRefresh) 1 else currentPage}")

                // Refresh resets paging and empties notes before the request, so old results never
                // show under new filters.
                if (isRefresh) {
                    currentPage = 1
                    hasMoreData = true
                    _state.value = _state.value.copy(
                        isRefreshing = true,
                        error = null,
                        notes = emptyList()
                    )
                } else {
                    // Appending a page sets isLoadingMore, not isRefreshing. The list stays visible
                    // while the next page arrives.
                    _state.value = _state.value.copy(isLoadingMore = true)
                }

                val response = NetworkUtil.getClozeNotes(
                    context = context,
                    page = if (isRefresh) 1 else currentPage,
                    perPage = queryParams.perPage,
                    search = queryParams.search,
                    status = queryParams.status,
                    difficulty = queryParams.difficulty,
                    tag = queryParams.tag,
                    dateFrom = queryParams.dateFrom,
                    dateTo = queryParams.dateTo,
                    needsReview = queryParams.needsReview
                )

                // Code 0 counts as success. Any other code puts the server's msg into error and
                // keeps the notes already loaded.
                if (response.code == 0) {
                    val responseData = response.data
                    if (responseData != null) {
                        // Refresh replaces the list with the fetched page, and a plain load
                        // appends the page to the loaded notes.
                        val newNotes = if (isRefresh) {
                            responseData.data
                        } else {
                            _state.value.notes + responseData.data
                        }

                        // Example: the server reports currentPage 2 and lastPage 3, so hasMoreData
                        // is true and currentPage becomes 3. Once page 3 of 3 arrives, hasMoreData
                        // turns false and later plain loads stop at the guard.
                        hasMoreData = responseData.currentPage < responseData.lastPage
                        if (hasMoreData) {
                            currentPage++
                        }

                        // state.currentPage mirrors the server's page, while the private
                        // currentPage may already point to the next page to fetch.
                        _state.value = _state.value.copy(
                            notes = newNotes,
                            isLoadingMore = false,
                            isRefreshing = false,
                            error = null,
                            totalCount = responseData.total,
                            currentPage = responseData.currentPage,
                            lastPage = responseData.lastPage
                        )
                        
                        Log.d("ClozeNoteListViewModel", "✅ 加载成功 - 当前页: ${responseData.currentPage}, 总页数: ${responseData.lastPage}, 笔记数: ${newNotes.size}")
                        Log.d("ClozeNoteListViewModel", "✅ State更新后 - notes数量: ${_state.value.notes.size}, isRefreshing: ${_state.value.isRefreshing}")
                    } else {
                        Log.w("ClozeNoteListViewModel", "⚠️ API返回成功但数据为空")
                        // A success with no data leaves the notes and paging fields unchanged.
                        _state.value = _state.value.copy(
                            isLoadingMore = false,
                            isRefreshing = false,
                            error = null
                        )
                    }
                } else {
                    Log.e("ClozeNoteListViewModel", "❌ API返回错误: ${response.msg}")
                    _state.value = _state.value.copy(
                        isLoadingMore = false,
                        isRefreshing = false,
                        error = response.msg
                    )
                }

                // This line is reached after a success and after an error code, but not after an
                // exception.
                lastQueryParams = queryParams
            } catch (e: Exception) {
                Log.e("ClozeNoteListViewModel", "❌ 加载挖空笔记列表异常", e)
                // e.message can be null, so a fixed text fills error in that case.
                _state.value = _state.value.copy(
                    isLoadingMore = false,
                    isRefreshing = false,
                    error = e.message ?: "未知错误"
                )
            } finally {
                // This runs on every outcome, so isLoading returns to false even after an
                // exception.
                _isLoading.value = false
            }
        }
    }

    fun loadMore(context: Context) {
        // lastQueryParams is null until a load has finished, so an early call does nothing.
        lastQueryParams?.let { queryParams ->
            loadClozeNotes(context, queryParams, false)
        }
    }

    /**
     * The parameter defaults to a fresh ClozeNoteQueryParams, so calling refresh without arguments
     * drops earlier filters.
     */
    fun refresh(context: Context, queryParams: ClozeNoteQueryParams = ClozeNoteQueryParams()) {
        loadClozeNotes(context, queryParams, true)
    }

    /**
     * On a server success the note is removed from the loaded notes without a refetch, so
     * totalCount and the page fields keep their old values.
     */
    fun deleteNote(
        context: Context,
        noteId: Int,
        onSuccess: () -> Unit = {}
    ) {
        viewModelScope.launch {
            try {
                // isDeletingNoteId is reset to null on every path below.
                _state.value = _state.value.copy(isDeletingNoteId = noteId)
                
                Log.d("ClozeNoteListViewModel", "开始删除挖空笔记: noteId=$noteId")
                val response = NetworkUtil.deleteClozeNote(context, noteId)

                // A null response makes response?.code null, which is not 0, so it takes the
                // failure branch with the fixed message.
                if (response?.code == 0) {
                    Log.d("ClozeNoteListViewModel", "✅ 删除成功: noteId=$noteId")
                    
                    val updatedNotes = _state.value.notes.filter { it.id != noteId }
                    
                    _state.value = _state.value.copy(
                        isDeletingNoteId = null,
                        notes = updatedNotes,
                        deleteSuccess = true
                    )
                    
                    // onSuccess runs only after the filtered list is in state.
                    onSuccess()
                } else {
                    Log.e("ClozeNoteListViewModel", "❌ 删除失败: ${response?.msg}")
                    _state.value = _state.value.copy(
                        isDeletingNoteId = null,
                        error = response?.msg ?: "删除失败"
                    )
                }
            } catch (e: Exception) {
                Log.e("ClozeNoteListViewModel", "❌ 删除异常", e)
                _state.value = _state.value.copy(
                    isDeletingNoteId = null,
                    error = e.message ?: "删除失败"
                )
            }
        }
    }

    /**
     * deleteSuccess stays true until this is called, so the UI must clear it after reacting.
     */
    fun clearDeleteSuccess() {
        _state.value = _state.value.copy(deleteSuccess = false)
    }

    /**
     * Loading and deleting share this one error field, so this clears a message from either.
     */
    fun clearError() {
        _state.value = _state.value.copy(error = null)
    }
}
