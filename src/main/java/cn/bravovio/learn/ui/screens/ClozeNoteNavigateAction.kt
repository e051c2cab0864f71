/*
 * Wraps navigation to one note as a no-argument callback that passes the note's id onward.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.model.ClozeNote

class ClozeNoteNavigateAction(
    private val onNavigateToNote: (Int) -> Unit,
    private val note: ClozeNote
) : () -> Unit {
    override operator fun invoke() {
        onNavigateToNote(note.id);
    }
}
