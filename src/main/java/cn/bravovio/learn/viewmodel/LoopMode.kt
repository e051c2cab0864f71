package cn.bravovio.learn.viewmodel

/**
 * Repeat setting: none, within the current section, or across everything.
 */
enum class LoopMode {
    NONE,           // 不循环
    SECTION_LOOP,   // 章节循环
    ALL_LOOP        // 全部循环
}
