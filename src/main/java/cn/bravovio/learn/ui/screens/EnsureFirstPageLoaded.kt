/*
 * Clears a note's pagination cache, then reloads its first page, ignoring whether loading
 * succeeded.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.viewmodel.NoteListViewModel

internal suspend fun EnsureFirstPageLoaded(
    model: NoteListViewModel,
    noteId: Int
) {
    model.clearNotePaginationCacheProxy(noteId)
    model.ensureFirstPageLoadedProxy(noteId)
}
