/*
 * Adapts the view model's updateName into a text field change callback.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.viewmodel.SectionEditViewModel

internal fun SectionEditNameChangeHandler(
    viewModel: SectionEditViewModel
): (String) -> Unit = { viewModel.updateName(it) }
