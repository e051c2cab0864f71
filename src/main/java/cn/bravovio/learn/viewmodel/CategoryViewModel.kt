/*
 * Loads the category tree once when the view model is created, picks a default category, and pages
 * through that category's notes. It exposes the results as Compose state plus a StateFlow. Every
 * selection path ends in selectCategory, which resets paging and requests page 1. loadMoreNotes
 * then requests the following page. The selected category and the two loading flags are shared
 * between these calls, and the selection decides which network answers may still change the state.
 */
package cn.bravovio.learn.viewmodel

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.model.Category
import cn.bravovio.learn.model.Note
import cn.bravovio.learn.network.NetworkUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CategoryViewModel : ViewModel() {
    /**
     * Holds only the top-level parents; children are reached through each parent's children list,
     * which is how selectCategory tells a parent from a child.
     */
    private val _categories = MutableStateFlow<List<Category>>(emptyList())
    val categories: StateFlow<List<Category>> = _categories
    
    var selectedParentCategory by mutableStateOf<Category?>(null)
        private set
    var selectedCategory by mutableStateOf<Category?>(null)
        private set
    var notes by mutableStateOf<List<Note>>(emptyList())
        private set
    var isLoading by mutableStateOf(false)
        private set
    var isLoadingMore by mutableStateOf(false)
        private set
    /**
     * Set only after a page loads successfully, so a failed page 3 request leaves it at 2, and the
     * next loadMoreNotes asks for page 3 again.
     */
    var currentPage by mutableStateOf(1)
        private set
    var hasMoreData by mutableStateOf(true)
        private set
    var error by mutableStateOf<String?>(null)
        private set
    
    init {
        loadCategories()
    }
    
    /**
     * Called only from init. On a non-zero code, an empty list or an exception, nothing is
     * selected and the finally block clears isLoading.
     */
    private fun loadCategories() {
        viewModelScope.launch {
            try {
                isLoading = true
                error = null
                val response = NetworkUtil.getCategoryList(DaibeiApplication.context)
                if (response.code == 0) {
                    _categories.value = response.data ?: emptyList()
                    // For example, if the first parent has children A and B, A is selected, and
                    // selectCategory then finds the same parent again as A's owner.
                    if (response.data?.isNotEmpty() == true) {
                        val firstParent = response.data?.get(0)  // 获取第一个父分区
                        if (firstParent != null) {
                            selectedParentCategory = firstParent
                            if (firstParent.children.isNotEmpty()) {  // 检查是否有子分类
                                selectCategory(firstParent.children.first())  // 选择第一个子分类
                            } else {
                                selectCategory(firstParent)  // 如果没有子分类，选择父分区
                            }
                        }
                    }
                } else {
                    error = response.msg
                }
            } catch (e: Exception) {
                error = e.message
            } finally {
                // Once a category is selected, its note request owns isLoading.
                if (selectedCategory == null) isLoading = false
            }
        }
    }
    
    private fun loadNotes(category: Category, page: Int) {
        viewModelScope.launch {
            try {
                Log.d("CategoryViewModel", "开始加载笔记 - 分类: ${category.name}, 页码: $page")
                // The page number decides which flag is set; loadMoreNotes refuses to start while
                // either one is true.
                if (page == 1) isLoading = true else isLoadingMore = true
                error = null
                val response = NetworkUtil.getNotesByCat(DaibeiApplication.context, category.id, page)
                // An answer for a category left meanwhile (a slower earlier request) must not replace the new one's notes.
                if (category != selectedCategory) return@launch
                if (response.code == 0) {
                    val data = response.data
                    val newNotes = data?.data ?: emptyList()
                    Log.d("CategoryViewModel", "请求成功 - 新增笔记数量: ${newNotes.size}, 总页数: ${data?.lastPage}")
                    
                    if (page == 1) {
                        notes = newNotes // 初次加载用赋值
                        Log.d("CategoryViewModel", "第一页数据加载完成 - 总笔记数: ${notes.size}")
                    } else {
                        // Builds a new list instead of mutating the old one, so the mutableStateOf
                        // holder sees a changed value.
                        notes = notes + newNotes // 追加数据
                        Log.d("CategoryViewModel", "追加数据完成 - 总笔记数: ${notes.size}")
                    }

                    currentPage = page
                    // When the response has no data, lastPage is taken as 1. For example, page 2
                    // of 3 leaves hasMoreData true, and page 3 of 3 sets it false.
                    val lastPage = data?.lastPage ?: 1
                    hasMoreData = page < lastPage
                    Log.d("CategoryViewModel", "分页状态更新 - 当前页: $currentPage, 总页数: $lastPage, 还有更多: $hasMoreData")
                } else {
                    error = response.msg
                    Log.e("CategoryViewModel", "请求失败 - ${response.msg}")
                }
            } catch (e: Exception) {
                error = e.message
                Log.e("CategoryViewModel", "加载笔记异常", e)
            } finally {
                // Both flags clear on every outcome, so neither stays set after an error or
                // exception; only the selected category's request clears them (a stale one would let
                // loadMoreNotes ask for a page twice).
                if (category == selectedCategory) {
                    isLoading = false
                    isLoadingMore = false
                }
            }
        }
    }
    
    fun loadMoreNotes() {
        // Skips while a page is still loading or appending and after the last page; the next page
        // follows the last one that loaded.
        if (!isLoading && !isLoadingMore && hasMoreData && selectedCategory != null) {
            loadNotes(selectedCategory!!, currentPage + 1)
        }
    }
    
    /**
     * Runs before every page-1 load, so the previous category's notes and end-of-data flag are
     * gone before the new request starts.
     */
    private fun resetPagination() {
        notes = emptyList()
        currentPage = 1
        hasMoreData = true
        error = null
    }
    
    /**
     * Does nothing when no category is selected.
     */
    fun refreshNotes() {
        selectedCategory?.let {
            resetPagination()
            loadNotes(it, 1)
        }
    }
    
    fun selectCategory(category: Category) {
        // Set before the request is launched, so the category check in loadNotes treats every
        // earlier request as stale from this point on.
        selectedCategory = category
        // 如果选择的是父分区，直接根据 category 加载数据
        if (categories.value.any { it.id == category.id }) {
            resetPagination()
            loadNotes(category, 1)
        } else {
            // 如果选择的是子分类，需要从父分区中找到它
            val parentCategory = categories.value.find { parent ->
                parent.children.any { it.id == category.id }
            }
            parentCategory?.let {
                selectedParentCategory = it
            }
            resetPagination()
            loadNotes(category, 1)
        }
    }

    /**
     * For example, a parent with no children becomes the selected category itself, and
     * selectCategory then takes its parent branch.
     */
    fun selectParentCategory(category: Category) {
        selectedParentCategory = category
        // 选择父分区时，默认选择第一个子分类
        if (category.children.isNotEmpty()) {
            selectCategory(category.children.first())
        } else {
            selectCategory(category)
        }
    }
}
