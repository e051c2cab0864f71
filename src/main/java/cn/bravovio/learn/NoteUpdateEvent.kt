package cn.bravovio.learn

import cn.bravovio.learn.model.Note

/**
 * 笔记更新事件
 */
data class NoteUpdateEvent(val noteId: Int, val updatedNote: Note, val updateType: NoteUpdateType)
