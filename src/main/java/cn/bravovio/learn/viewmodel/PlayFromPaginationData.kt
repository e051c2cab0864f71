/*
 * Starts playback of one section of a note from the paged section cache, building the playlist
 * before playing the section's first TTS audio. All cached pages are merged into the playlist
 * through setPlaylist; if the cache is empty, only page 1 is fetched. When the section is still
 * missing, the server is asked which page holds it, that page is saved to sectionRepository, and
 * the playlist is rebuilt from the whole cache for a second attempt. Failures are logged, not
 * thrown.
 */
package cn.bravovio.learn.viewmodel

import cn.bravovio.learn.model.SectionPositionResponse
import cn.bravovio.learn.network.NetworkUtil
import cn.bravovio.learn.repository.SectionPageData

/**
 * 从分页数据中获取指定章节的位置数据，并强制播放最新数据
 */
suspend fun GlobalAudioViewModel.playFromPaginationData(noteId: Int, sectionId: Int) {
    // Any exception from the cache, network or player is caught at the end and only logged, so
    // callers get no error signal.
    try {
        android.util.Log.i("GlobalAudioViewModel", "从分页数据播放章节 - noteId: $noteId, sectionId: $sectionId")
        
        // 首先确保播放列表包含所有分页数据
        val allSections = getAllCachedSections(noteId)
        // Using all cached pages lets the playlist span every page loaded so far, not just the
        // target's page.
        if (allSections.isNotEmpty()) {
            // 设置完整的播放列表
            setPlaylist(allSections, sectionId)
        } else {
            android.util.Log.w("GlobalAudioViewModel", "分页缓存中无数据，尝试加载第一页")
            val firstPageSections = getSectionData(noteId, 1)
            // A null or empty first page ends the call without touching the playback state.
            if (firstPageSections.isNullOrEmpty()) {
                android.util.Log.e("GlobalAudioViewModel", "无法获取章节数据，播放失败")
                return
            }
            setPlaylist(firstPageSections, sectionId)
        }
        
        // 找到目标章节
        val targetSection = _playbackState.value.sections.find { it.id == sectionId }
        // The lookup runs on the playlist setPlaylist just produced; a miss leads to the position
        // lookup in the else branch.
        if (targetSection != null) {
            android.util.Log.i("GlobalAudioViewModel", "找到目标章节: ${targetSection.name}")
            
            // 检查是否需要加载更多页面
            checkAndPreloadNextPageIfNeeded(noteId, targetSection)
            
            val currentNoteId = _playbackState.value.currentNoteId
            val currentSectionId = _playbackState.value.currentSectionId
            
            // 总是使用最新的章节数据开始播放
            android.util.Log.i("GlobalAudioViewModel", "开始播放章节（总是使用最新数据）: ${targetSection.name}")
            
            // 更新当前章节和笔记
            _playbackState.value = _playbackState.value.copy(
                currentSectionId = sectionId,
                currentNoteId = noteId
            )
            
            // 获取章节的 TTS 音频URL
            val tts = targetSection.voices.firstOrNull()?.ttss?.firstOrNull()
            // Only the first TTS of the first voice is used; a section with no voices or no TTS
            // entries is logged and not played.
            if (tts != null) {
                android.util.Log.i("GlobalAudioViewModel", "开始播放章节: ${targetSection.name}")
                playAudio(
                    tts.fileUrl,
                    targetSection.name,
                    targetSection.id,
                    targetSection.noteId,
                    0
                )
            } else {
                android.util.Log.e("GlobalAudioViewModel", "章节无可播放内容: ${targetSection.name}")
            }
        } else {
            android.util.Log.e("GlobalAudioViewModel", "在播放列表中未找到目标章节: sectionId=$sectionId")
            
            // 尝试从分页 API 获取章节位置信息
            val context = getApplication<android.app.Application>().applicationContext
            // Asks the server which page holds sectionId; the response carries that page's number,
            // the last page number and its sections.
            val pageInfo = NetworkUtil.getSectionPosition(context, sectionId)
            
            // Code 0 with non-null data is treated as success; any other response is logged with
            // its msg.
            if (pageInfo.code == 0 && pageInfo.data != null) {
                val positionData = pageInfo.data as SectionPositionResponse
                android.util.Log.i("GlobalAudioViewModel", "获取到章节位置信息: 页面=${positionData.currentPage}")
                
                // 创建 SectionPageData 并保存到缓存
                val sectionPageData = SectionPageData(
                    positionData.currentPage,
                    positionData.lastPage,
                    positionData.data
                )
                
                // The page is stored before rebuilding, so getAllCachedSections below includes it
                // alongside earlier pages.
                sectionRepository.savePage(noteId, sectionPageData)
                
                // 获取所有缓存的章节并重新设置播放列表
                val allCachedSections = getAllCachedSections(noteId)
                setPlaylist(allCachedSections, sectionId)
                
                // 重新尝试播放
                val newTargetSection = _playbackState.value.sections.find { it.id == sectionId }
                // A second miss ends the call silently, with no further lookup.
                if (newTargetSection != null) {
                    android.util.Log.i("GlobalAudioViewModel", "从位置数据强制播放最新章节: ${newTargetSection.name}")
                    
                    // 强制更新播放状态
                    _playbackState.value = _playbackState.value.copy(
                        currentSectionId = sectionId,
                        currentNoteId = noteId
                    )
                    
                    val tts = newTargetSection.voices.firstOrNull()?.ttss?.firstOrNull()
                    // Same first-voice, first-TTS rule as above; without one the call ends
                    // silently.
                    if (tts != null) {
                        android.util.Log.i("GlobalAudioViewModel", "从位置数据开始播放章节: ${newTargetSection.name}")
                        playAudio(
                            tts.fileUrl,
                            newTargetSection.name,
                            newTargetSection.id,
                            newTargetSection.noteId,
                            0
                        )
                    }
                }
            } else {
                android.util.Log.e("GlobalAudioViewModel", "无法获取章节位置信息: ${pageInfo.msg}")
            }
        }
    } catch (e: Exception) {
        android.util.Log.e("GlobalAudioViewModel", "从分页数据播放失败", e)
    }
}
