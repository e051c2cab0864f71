/*
 * Backs a profile-editing screen by holding one immutable UI state snapshot in a StateFlow. Every
 * action replaces that snapshot with a copy, and each method changes only the fields it touches.
 * Creating the view model loads the user in a coroutine, first from the local DataStore and then
 * from the network. Uploading an avatar puts the returned URL in newAvatarUrl, and a later
 * saveUserProfile sends that URL unless one is passed in. Saving clears newAvatarUrl and writes
 * the returned user both to local storage and to the state.
 */
package cn.bravovio.learn.viewmodel

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.network.NetworkUtil
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.io.copyTo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * 编辑用户资料 ViewModel
 */
class EditUserProfileViewModel : ViewModel() {
    
    companion object {
        private const val TAG = "EditUserProfileViewModel"
    }
    
    /**
     * Writes go through copy of the current value, so concurrent coroutines that each read then
     * write can overwrite one another's fields; uiState is the read-only view for observers.
     */
    private val _uiState = MutableStateFlow(EditUserProfileUiState())
    val uiState: StateFlow<EditUserProfileUiState> = _uiState.asStateFlow()
    
    init {
        Log.i(TAG, "🚀 EditUserProfileViewModel 初始化")
        // Runs asynchronously, so observers first see the default state and then receive user
        // updates.
        loadUserInfo()
    }
    
    /**
     * 加载用户信息
     */
    private fun loadUserInfo() {
        viewModelScope.launch {
            try {
                val dataStoreManager = DataStoreManager(DaibeiApplication.context)
                
                // 首先尝试从本地获取
                val localUser = dataStoreManager.userInfo.first()
                if (localUser != null) {
                    _uiState.value = _uiState.value.copy(user = localUser)
                    Log.i(TAG, "📥 从本地加载用户信息: ${localUser.nickname}")
                }
                
                // 尝试从网络刷新用户信息
                val networkResponse = NetworkUtil.getUserInfo(DaibeiApplication.context)
                // Only code 0 with non-null data counts as success; any other response just logs a
                // warning, leaving the locally loaded user in place and no error in the state.
                if (networkResponse.code == 0 && networkResponse.data != null) {
                    val user = networkResponse.data
                    
                    // 更新UI状态
                    _uiState.value = _uiState.value.copy(
                        user = user
                    )
                    
                    // 更新本地存储
                    dataStoreManager.saveUserInfo(user)
                    
                    Log.i(TAG, "🌐 从网络更新用户信息: ${user.nickname}")
                } else {
                    Log.w(TAG, "⚠️ 网络获取用户信息失败: ${networkResponse.msg}")
                }
                
            } catch (e: Exception) {
                Log.e(TAG, "❌ 加载用户信息失败", e)
                // A user loaded from local storage before the exception is kept; only the error
                // field is added.
                _uiState.value = _uiState.value.copy(
                    error = "加载用户信息失败: ${e.message}"
                )
            }
        }
    }
    
    /**
     * 清除错误状态
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }
    
    /**
     * 清除成功状态
     */
    fun clearSuccess() {
        // Unlike resetSuccessState, this also clears the success message.
        _uiState.value = _uiState.value.copy(isSuccess = false, success = null)
    }
    
    /**
     * 重置成功状态
     */
    fun resetSuccessState() {
        _uiState.value = _uiState.value.copy(
            isSuccess = false
        )
    }
    
    /**
     * 保存用户资料
     */
    fun saveUserProfile(nickname: String?, avatarUrl: String? = null) {
        viewModelScope.launch {
            try {
                // Clears earlier error and success messages so the screen shows only this
                // attempt's outcome.
                _uiState.value = _uiState.value.copy(
                    isLoading = true, 
                    error = null,
                    success = null
                )
                
                Log.i(TAG, "💾 开始保存用户资料")
                Log.i(TAG, "   - 昵称: $nickname")
                Log.i(TAG, "   - 头像: ${avatarUrl?.take(50)}...")
                
                // 优先使用传入的URL，其次是新上传的头像URL，最后是原有的头像URL
                val finalAvatarUrl = avatarUrl ?: 
                    _uiState.value.newAvatarUrl ?: 
                    _uiState.value.user?.avatar
                
                // 调用API保存用户资料
                val response = NetworkUtil.editUserProfile(finalAvatarUrl, nickname)
                
                // A null response fails this check through the safe call and produces the fallback
                // error text "保存失败".
                if (response?.code == 0 && response.data != null) {
                    val user = response.data
                    
                    // 更新本地存储
                    val dataStoreManager = DataStoreManager(DaibeiApplication.context)
                    dataStoreManager.saveUserInfo(user)
                    
                    // Clearing newAvatarUrl stops a later save from resending an already-applied
                    // upload; the returned user replaces the displayed one.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isSuccess = true,
                        success = response.msg ?: "保存成功",
                        user = user,
                        newAvatarUrl = null
                    )
                    
                    Log.i(TAG, "✅ 用户资料保存成功")
                } else {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = response?.msg ?: "保存失败"
                    )
                    
                    Log.e(TAG, "❌ 用户资料保存失败: ${response?.msg}")
                }
                
            } catch (e: Exception) {
                Log.e(TAG, "❌ 保存用户资料时发生异常", e)
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "保存失败: ${e.message}"
                )
            }
        }
    }
    
    /**
     * 上传头像
     */
    fun uploadAvatar(context: Context, imageUri: Uri) {
        viewModelScope.launch {
            try {
                // Progress moves in fixed steps, 0 here, 0.5 once the image is copied, and 1 on
                // success, rather than tracking bytes sent.
                _uiState.value = _uiState.value.copy(
                    isUploadingAvatar = true, 
                    error = null,
                    uploadProgress = 0f
                )
                
                Log.i(TAG, "📤 开始上传头像: $imageUri")
                
                // 将Uri转换为File
                val file = uriToFile(context, imageUri)
                if (file == null) {
                    _uiState.value = _uiState.value.copy(
                        isUploadingAvatar = false,
                        error = "无法读取选择的图片"
                    )
                    // Leaves only this coroutine; the upload flag was reset just above, so the UI
                    // does not stay in a loading state.
                    return@launch
                }
                
                // 更新进度
                _uiState.value = _uiState.value.copy(uploadProgress = 0.5f)
                
                // 调用API上传文件
                val response = try {
                    NetworkUtil.uploadFile(file)
                } catch (e: Exception) {
                    // 删除临时文件
                    file.delete()
                    throw e
                }
                
                // Both outcomes delete the temporary file after the response is handled.
                if (response?.code == 0 && response.data != null) {
                    val uploadResponse = response.data
                    
                    _uiState.value = _uiState.value.copy(
                        isUploadingAvatar = false,
                        uploadProgress = 1f,
                        success = "头像上传成功",
                        newAvatarUrl = uploadResponse.url  // 保存新上传的头像URL
                    )
                    
                    Log.i(TAG, "✅ 头像上传成功: ${uploadResponse.url}")
                    
                    // 删除临时文件
                    file.delete()
                    
                } else {
                    _uiState.value = _uiState.value.copy(
                        isUploadingAvatar = false,
                        error = response?.msg ?: "头像上传失败",
                        uploadProgress = 0f
                    )
                    
                    Log.e(TAG, "❌ 头像上传失败: ${response?.msg}")
                    
                    // 删除临时文件
                    file.delete()
                }
                
            } catch (e: Exception) {
                Log.e(TAG, "❌ 上传头像时发生异常", e)
                _uiState.value = _uiState.value.copy(
                    isUploadingAvatar = false,
                    error = "上传失败: ${e.message}",
                    uploadProgress = 0f
                )
            }
        }
    }
    
    /**
     * 将Uri转换为File
     */
    private fun uriToFile(context: Context, uri: Uri): File? {
        return try {
            val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
            if (inputStream != null) {
                // A timestamped name in the cache directory keeps successive picks apart; the .jpg
                // extension is fixed whatever the source format is.
                val tempFile = File(context.cacheDir, "temp_avatar_${System.currentTimeMillis()}.jpg")
                // use closes both streams even when the copy throws.
                inputStream.use { input ->
                    FileOutputStream(tempFile).use { outputStream ->
                        input.copyTo(outputStream)
                    }
                }
                
                tempFile
            } else {
                null
            }
        } catch (e: Exception) {
            // Any failure, including a missing stream, yields null, which uploadAvatar reports as
            // an unreadable image.
            Log.e(TAG, "❌ Uri转换为File失败", e)
            null
        }
    }
}
