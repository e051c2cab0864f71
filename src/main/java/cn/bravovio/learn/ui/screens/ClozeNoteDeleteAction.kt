/*
 * Wraps deleting one note as a no-argument callback that passes the stored context and that note's
 * id to the view model.
 */
package cn.bravovio.learn.ui.screens

import android.content.Context
import cn.bravovio.learn.model.ClozeNote
import cn.bravovio.learn.viewmodel.ClozeNoteListViewModel

class ClozeNoteDeleteAction(
    private val viewModel: ClozeNoteListViewModel,
    private val context: Context,
    private val note: ClozeNote
) : () -> Unit {
    override operator fun invoke() {
        viewModel.deleteNote(context, note.id);
    }
}
