/*
 * Jumps the lazy list straight to its first item, without animation.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToTop(
    listState: LazyListState
) {
    // 滚动到顶部
    listState.scrollToItem(0)
}
