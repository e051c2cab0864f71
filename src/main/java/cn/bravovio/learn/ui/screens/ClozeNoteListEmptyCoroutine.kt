/*
 * Suspending effect body that does nothing when invoked.
 */
package cn.bravovio.learn.ui.screens

import kotlinx.coroutines.CoroutineScope

class ClozeNoteListEmptyCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
