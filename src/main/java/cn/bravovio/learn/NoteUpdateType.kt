/*
 * Lists the kinds of change a NoteUpdateEvent can report for a note.
 */
package cn.bravovio.learn

/**
 * 笔记更新类型
 */
enum class NoteUpdateType {
    NAME_UPDATED, CATEGORY_UPDATED, VISIBILITY_UPDATED, DELETED
}
