/*
 * Zero-argument function object that calls hideVipDialog on the view model it was built with.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.viewmodel.SectionEditViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class VipDialogHideReference(
    viewModel: SectionEditViewModel
) : FunctionReferenceImpl(
    0,
    viewModel,
    SectionEditViewModel::class.java,
    "hideVipDialog",
    "hideVipDialog()V",
    0
), () -> Unit {
    /**
     * The arity 0 and the signature given to the base class describe this no-argument call.
     */
    override fun invoke() {
        (receiver as SectionEditViewModel).hideVipDialog()
    }
}
