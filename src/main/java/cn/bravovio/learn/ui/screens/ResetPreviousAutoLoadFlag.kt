/*
 * Waits one second, then re-enables automatic page loading by setting the shared flag to true.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun resetPreviousAutoLoadFlag(canAutoLoad: MutableState<Boolean>) {
    delay(1000L)
    canAutoLoad.value = true
}
