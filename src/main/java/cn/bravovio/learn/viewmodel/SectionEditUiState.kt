package cn.bravovio.learn.viewmodel

import cn.bravovio.learn.model.Announcer
import cn.bravovio.learn.model.Paragraph
import cn.bravovio.learn.model.Section

/**
 * Section 编辑的 UI 状态
 */
data class SectionEditUiState(
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val isSubmitting: Boolean = false,
    val isGeneratingTTS: Boolean = false,
    val isUploadingAudio: Boolean = false,
    val isEdit: Boolean = false,
    val error: String? = null,
    val noteId: Int = 0,
    val name: String = "",
    val sectionName: String = "",
    val sectionText: String = "",
    val selectedVoiceType: Int = 1,
    val speechRate: Float = 1.0f,
    val pitch: Float = 1.0f,
    val generatedAudioUrl: String? = null,
    val uploadedAudioUrl: String? = null,
    val sectionDetail: Section? = null,
    val paragraphs: List<Paragraph> = emptyList(),
    val showAnnouncerDialog: Boolean = false,
    val announcers: List<Announcer> = emptyList(),
    val totalCharCount: Int = 0,
    val voiceCharCount: Int = 0,
    val displayCharCount: Int = 0,  // 字符数
    val vipLimitExceeded: VipLimitCheckResult? = null,
    val showVipDialog: Boolean = false
)
