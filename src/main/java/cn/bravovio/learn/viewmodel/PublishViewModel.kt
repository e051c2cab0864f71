/*
 * Holds the note-publishing form and submits it. Construction starts a fetch of the category tree
 * into a StateFlow, while the setters replace the Compose state with edited copies. createNote
 * checks a snapshot of that state against the loaded tree. It then sends the request in
 * viewModelScope, raising isLoading for its duration and routing server or exception failures into
 * the error field.
 */
package cn.bravovio.learn.viewmodel

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.model.Category
import cn.bravovio.learn.network.NetworkUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PublishViewModel : ViewModel() {
    /**
     * Each change swaps in a copied PublishUiState, so readers of uiState see a new value.
     */
    private val _uiState = mutableStateOf(PublishUiState())
    val uiState: State<PublishUiState> = _uiState

    /**
     * Stays empty until loading succeeds; while it is empty, createNote rejects every non-empty
     * selection.
     */
    private val _categories = MutableStateFlow<List<Category>>(emptyList())
    val categories: StateFlow<List<Category>> = _categories.asStateFlow()

    init {
        loadCategories()
    }

    private fun loadCategories() {
        viewModelScope.launch {
            try {
                // Uses the application context, not a caller's.
                val response = NetworkUtil.getCategories(DaibeiApplication.context)
                // A non-zero code leaves the list empty and shows the server message.
                if (response.code == 0) {
                    _categories.value = response.data ?: emptyList()
                } else {
                    _uiState.value = _uiState.value.copy(error = response.msg)
                }
            } catch (e: Exception) {
                // Throwable.message is nullable, so an exception without a message leaves error
                // null.
                _uiState.value = _uiState.value.copy(error = e.message)
            }
        }
    }

    fun updateName(name: String) {
        _uiState.value = _uiState.value.copy(name = name)
    }

    fun togglePrivate() {
        _uiState.value = _uiState.value.copy(isPrivate = !_uiState.value.isPrivate)
    }

    fun updateCategories(categories: List<Int>) {
        _uiState.value = _uiState.value.copy(selectedCategories = categories)
    }

    /**
     * Validation failures set error and return without sending a request; onSuccess runs inside
     * the launched coroutine with the new note id.
     */
    fun createNote(context: Context, onSuccess: (Int) -> Unit) {
        val currentState = _uiState.value
        
        // 校验笔记名称
        if (currentState.name.isBlank()) {
            _uiState.value = currentState.copy(error = "笔记名称不能为空")
            return
        }
        
        // 校验是否选择了分类
        if (currentState.selectedCategories.isEmpty()) {
            _uiState.value = currentState.copy(error = "请至少选择一个分类")
            return
        }
        
        // 校验是否选择了二级分类
        // 获取所有二级分类
        val allLevelTwoCategories = mutableListOf<Category>()
        // Gathers only the direct children of top-level categories; deeper levels are not
        // searched.
        _categories.value.forEach { category ->
            allLevelTwoCategories.addAll(category.children)
        }
        
        // 检查每个选中的分类是否都在二级分类列表中
        val secondLevelSelected = allLevelTwoCategories.filter { it.id in currentState.selectedCategories }
        // Sizes must match: selecting [5, 7] when the children hold only 5 gives 1 against 2 and
        // fails, and a repeated id such as [5, 5] fails the same way.
        if (secondLevelSelected.size != currentState.selectedCategories.size) {
            _uiState.value = currentState.copy(error = "只能选择二级分类")
            return
        }
        
        viewModelScope.launch {
            try {
                // Request parameters come from the snapshot taken on entry; state writes copy the
                // latest value so edits made while the request runs are kept.
                _uiState.value = _uiState.value.copy(isLoading = true, error = null)
                // 构造isHidden请求参
                val isHidden = if (currentState.isPrivate) 1 else 0
                val response = NetworkUtil.createNote(
                    context,
                    currentState.name,
                    isHidden,
                    currentState.selectedCategories
                )
                if (response.code == 0) {
                    // Code 0 with null data neither calls onSuccess nor sets error.
                    response.data?.let { noteData ->
                        onSuccess(noteData.id)
                    }
                } else {
                    _uiState.value = _uiState.value.copy(error = response.msg)
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = e.message)
            } finally {
                // Runs after success, error or exception, so the loading flag is always cleared.
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }
}
