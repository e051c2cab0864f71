package cn.bravovio.learn.viewmodel

import cn.bravovio.learn.model.User

/**
 * 编辑用户资料UI状态
 */
data class EditUserProfileUiState(
    val user: User? = null,
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val success: String? = null,
    val error: String? = null,
    val isUploadingAvatar: Boolean = false,
    val uploadProgress: Float = 0f,
    val newAvatarUrl: String? = null
)
