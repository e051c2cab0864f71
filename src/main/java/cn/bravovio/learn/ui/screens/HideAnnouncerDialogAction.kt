/*
 * No-argument callback that forwards straight to the view model's hideAnnouncerDialog and holds no
 * state of its own.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.viewmodel.SectionEditViewModel

internal class HideAnnouncerDialogAction(
    private val viewModel: SectionEditViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.hideAnnouncerDialog()
    }
}
