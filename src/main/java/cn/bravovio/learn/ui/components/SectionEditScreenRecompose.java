/*
 * Stores the arguments for one of two composables and calls the chosen one when invoked with a
 * Composer and an Integer. Kind 0 shows the report dialog for a ReportType and text with a
 * ReportViewModel. Kind 1 shows the section edit screen for a section id with a
 * SectionEditViewModel. The subject, content and view model fields are shared and hold different
 * types for the two kinds, and each branch casts them back. Two stored change ints are passed
 * ahead of the unboxed invoke argument.
 */
package cn.bravovio.learn.ui.components;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.ViewModel;

import cn.bravovio.learn.model.ReportType;
import cn.bravovio.learn.ui.screens.SectionEditScreenKt;
import cn.bravovio.learn.viewmodel.ReportViewModel;
import cn.bravovio.learn.viewmodel.SectionEditViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SectionEditScreenRecompose implements Function2 {
    public final int flags;
    public final int kind;
    public final Function0 onCancel;
    public final int changedFlags;
    /**
     * Holds a ReportType for kind 0 or a boxed Integer section id for kind 1.
     */
    public final Object subject;
    /**
     * A second stored int, passed right after changedFlags in both branches.
     */
    public final int changedFlagsExtra;
    public final Function0 onConfirm;
    /**
     * Holds the report text String for kind 0 or a Function2 for kind 1.
     */
    public final Object content;
    /**
     * Typed as the common ViewModel supertype so that either a ReportViewModel or a
     * SectionEditViewModel fits; each branch downcasts it.
     */
    public final ViewModel viewModel;

    /**
     * Sets kind 0; the text goes into content, and the ReportViewModel goes into viewModel.
     */
    public SectionEditScreenRecompose(ReportType reportType, int flags, String text, Function0 onConfirm, Function0 onCancel, ReportViewModel reportViewModel, int changedFlags, int changedFlagsExtra) {
        this.kind = 0;
        this.subject = reportType;
        this.flags = flags;
        this.content = text;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.viewModel = reportViewModel;
        this.changedFlags = changedFlags;
        this.changedFlagsExtra = changedFlagsExtra;
    }

    /**
     * Sets kind 1, handled by the default branch; the section id is stored boxed, so it can be
     * null.
     */
    public SectionEditScreenRecompose(Integer sectionId, int flags, Function0 onConfirm, Function2 content, Function0 onCancel, SectionEditViewModel sectionEditViewModel, int changedFlags, int changedFlagsExtra) {
        this.kind = 1;
        this.subject = sectionId;
        this.flags = flags;
        this.onConfirm = onConfirm;
        this.content = content;
        this.onCancel = onCancel;
        this.viewModel = sectionEditViewModel;
        this.changedFlags = changedFlags;
        this.changedFlagsExtra = changedFlagsExtra;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                ReportType reportType = (ReportType) this.subject;
                int reportFlags = this.flags;
                String reportText = (String) this.content;
                Function0 reportConfirm = this.onConfirm;
                Function0 reportCancel = this.onCancel;
                ReportViewModel reportViewModel = (ReportViewModel) this.viewModel;
                int reportChanged = this.changedFlags;
                int reportChangedExtra = this.changedFlagsExtra;
                // The argument order matches the kind-0 constructor, and the unboxed invoke
                // argument comes last.
                return ReportDialogKt.invokeReportDialog(reportType, reportFlags, reportText, reportConfirm, reportCancel, reportViewModel, reportChanged, reportChangedExtra, (Composer) composer, ((Integer) changed).intValue());
            default:
                Integer sectionId = (Integer) this.subject;
                int sectionFlags = this.flags;
                Function0 sectionConfirm = this.onConfirm;
                Function2 sectionContent = (Function2) this.content;
                Function0 sectionCancel = this.onCancel;
                SectionEditViewModel sectionEditViewModel = (SectionEditViewModel) this.viewModel;
                int sectionChanged = this.changedFlags;
                int sectionChangedExtra = this.changedFlagsExtra;
                // The second invoke argument is unboxed here as well, so it must be a non-null
                // Integer.
                return SectionEditScreenKt.sectionEditScreenUpdate(sectionId, sectionFlags, sectionConfirm, sectionContent, sectionCancel, sectionEditViewModel, sectionChanged, sectionChangedExtra, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
