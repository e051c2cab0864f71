/*
 * This lazy list item shows a CharCountCard fed with the total, voice and display character counts
 * from the UI state, so any change to them redraws it.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cn.bravovio.learn.viewmodel.SectionEditUiState

@Composable
internal fun LazyItemScope.SectionEditCharCountItem(
    uiState: State<SectionEditUiState>
) {
    CharCountCard(
            totalCharCount = uiState.value.totalCharCount,
            voiceCharCount = uiState.value.voiceCharCount,
            displayCharCount = uiState.value.displayCharCount
        )
}
