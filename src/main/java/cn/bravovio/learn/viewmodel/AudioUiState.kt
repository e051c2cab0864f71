/*
 * Immutable playback snapshot whose defaults describe an idle, error-free state; as a data class,
 * single fields can be changed through copy().
 */
package cn.bravovio.learn.viewmodel

data class AudioUiState(
    val isPlaying: Boolean = false,
    val currentPosition: Int = 0,
    val duration: Int = 0,
    val currentTitle: String = "",
    val currentSectionId: Int = 0,
    val currentNoteId: Int = 0,
    val error: String? = null,
    val buffering: Boolean = false,
    val loopMode: LoopMode = LoopMode.NONE
)
