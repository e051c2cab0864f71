/*
 * Lists exactly two modes, editing and previewing, with no extra data or behavior.
 */
package cn.bravovio.learn.model

// 编辑模式枚举
enum class EditMode {
    EDIT, PREVIEW
}
