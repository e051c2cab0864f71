/*
 * Function object that passes an Announcer to updateTtsAnnouncer on the view model it was built
 * with. The view model is held as the receiver.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.model.Announcer
import cn.bravovio.learn.viewmodel.SectionEditViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class TtsAnnouncerUpdateReference(
    viewModel: SectionEditViewModel
) : FunctionReferenceImpl(
    1,
    viewModel,
    SectionEditViewModel::class.java,
    "updateTtsAnnouncer",
    "updateTtsAnnouncer(Lcn/bravovio/learn/model/Announcer;)V",
    0
), (Announcer) -> Unit {
    /**
     * receiver is the viewModel given to the base constructor, so this cast always matches.
     */
    override fun invoke(announcer: Announcer) {
        (receiver as SectionEditViewModel).updateTtsAnnouncer(announcer)
    }
}
