/*
 * Loads one article's detail for a Compose screen and exposes the loading flag, the article and an
 * error message as observable State. loadArticleDetail starts a coroutine in viewModelScope. It
 * sets loading, clears the old error and fetches through NetworkUtil. It then stores either the
 * article or an error message, and finally clears loading. clearError lets the UI dismiss a
 * message, and testApiResponse only logs the expected response shape.
 */
package cn.bravovio.learn.viewmodel

import android.app.Application
import android.util.Log

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import cn.bravovio.learn.model.Article
import cn.bravovio.learn.network.NetworkUtil

import kotlinx.coroutines.launch

/**
 * 文章详情页ViewModel
 * 
 * 职责：
 * - 管理文章详情数据的加载和状态
 * - 提供加载状态、错误信息和文章数据给UI层
 * - 处理网络请求和错误处理
 */
class ArticleDetailViewModel(application: Application) : AndroidViewModel(application) {
    
    companion object {
        private const val TAG = "ArticleDetailViewModel"
    }
    
    // MutableState用于内部状态管理
    private val _isLoading = mutableStateOf(false)
    /**
     * Each public State is a read-only view of its private MutableState, so only this class can
     * write it while Compose readers recompose on change.
     */
    val isLoading: State<Boolean> = _isLoading
    
    /**
     * Stays null until a load succeeds, and a later failed load keeps the previous article.
     */
    private val _article = mutableStateOf<Article?>(null)
    val article: State<Article?> = _article
    
    private val _errorMessage = mutableStateOf<String?>(null)
    val errorMessage: State<String?> = _errorMessage
    
    /**
     * 清除错误信息
     */
    fun clearError() {
        // Resets only the message and leaves the article and loading flag as they are.
        _errorMessage.value = null
        Log.i(TAG, "🧹 已清除错误信息")
    }
    
    /**
     * 加载文章详情数据
     * @param id 文章ID
     */
    fun loadArticleDetail(id: Int) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                // Clearing here keeps an earlier failure's message from showing during a retry.
                _errorMessage.value = null
                
                Log.i(TAG, "🚀 开始加载文章详情: id=$id")
                
                val response = NetworkUtil.getArticleDetail(getApplication<Application>().applicationContext, id)
                
                Log.i(TAG, "📡 API响应: code=${response.code}, msg=${response.msg}")
                Log.i(TAG, "📄 文章数据: ${response.data?.let { "标题=${it.title}, 内容长度=${it.content.length}, 状态=${it.status}" } ?: "无数据"}")
                
                // Both checks are needed. A response with code 0 but null data goes to the error
                // branch.
                if (response.code == 0 && response.data != null) {
                    // 更新文章数据
                    _article.value = response.data
                    Log.i(TAG, "✅ 文章详情加载成功: ${response.data.title}")
                } else {
                    // A null or empty msg falls back to the default text.
                    val errorMsg = response.msg?.takeIf { it.isNotEmpty() } ?: "加载文章详情失败"
                    _errorMessage.value = errorMsg
                    Log.e(TAG, "❌ 文章详情加载失败: $errorMsg (code=${response.code})")
                }
            } catch (e: Exception) {
                // 网络错误或其他异常
                _errorMessage.value = "网络错误，请检查网络连接"
                Log.e(TAG, "💥 文章详情加载异常", e)
            } finally {
                // Runs after success, failure and exceptions alike, so loading always ends false.
                _isLoading.value = false
                Log.i(TAG, "🏁 文章详情加载完成")
            }
        }
    }
    
    /**
     * 测试API响应结构 - 用于验证data字段处理
     */
    fun testApiResponse() {
        // Writes the expected JSON and Article fields to the log only, with no network call or
        // state change.
        Log.i(TAG, "=== 测试API响应处理 ===")
        Log.i(TAG, "期望的响应格式:")
        Log.i(TAG, "{ \"code\": 0, \"msg\": \"success\", \"data\": { \"id\": 1, \"title\": \"测试文章\", \"content\": \"<p>测试内容</p>\", \"status\": 0 } }")
        Log.i(TAG, "Article模型字段:")
        Log.i(TAG, "- id: Int")
        Log.i(TAG, "- title: String")
        Log.i(TAG, "- content: String")
        Log.i(TAG, "- userId: Int (默认0)")
        Log.i(TAG, "- createdAt: String? (可选)")
        Log.i(TAG, "- updatedAt: String? (可选)")
        Log.i(TAG, "- status: Int (默认0)")
        Log.i(TAG, "=== 测试完成 ===")
    }
}
