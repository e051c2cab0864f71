/*
 * Stores the arguments a screen composable needs and runs that composable again when invoked with
 * a Composer and a boxed int, picking the screen by caseId. Two generic Object fields carry the
 * screen-specific values and are typed only inside each branch, so the builder of an instance must
 * supply objects matching the case or invoke throws ClassCastException. The first constructor
 * serves only the pagination section and fixes caseId at 0; the second accepts any case.
 */
package cn.bravovio.learn.example;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavController;

import cn.bravovio.learn.ui.screens.AgreementScreenKt;
import cn.bravovio.learn.ui.screens.CategoryScreenKt;
import cn.bravovio.learn.ui.screens.ChangePasswordScreenKt;
import cn.bravovio.learn.ui.screens.CustomerServiceScreenKt;
import cn.bravovio.learn.ui.screens.EditUserProfileScreenKt;
import cn.bravovio.learn.ui.screens.FeedbackScreenKt;
import cn.bravovio.learn.ui.screens.HomeScreenKt;
import cn.bravovio.learn.ui.screens.NotePlayScreenKt;
import cn.bravovio.learn.ui.screens.PersonalizationScreenKt;
import cn.bravovio.learn.ui.screens.VipPayScreenKt;
import cn.bravovio.learn.viewmodel.AgreementViewModel;
import cn.bravovio.learn.viewmodel.CategoryViewModel;
import cn.bravovio.learn.viewmodel.ChangePasswordViewModel;
import cn.bravovio.learn.viewmodel.CustomerServiceViewModel;
import cn.bravovio.learn.viewmodel.EditUserProfileViewModel;
import cn.bravovio.learn.viewmodel.FeedbackViewModel;
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;
import cn.bravovio.learn.viewmodel.HomeViewModel;
import cn.bravovio.learn.viewmodel.NoteEditViewModel;
import cn.bravovio.learn.viewmodel.PersonalizationViewModel;
import cn.bravovio.learn.viewmodel.VipPayViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable screen content chosen by caseId; subject and dependency are cast per case.
public final class ScreenComposableDispatcher implements Function2 {
    /**
     * 0 to 10 select specific screens; every other value reaches vipPayScreenRestart.
     */
    public final int caseId;
    /**
     * Both ints are forwarded as is, but their position differs: flags comes first in case 0 and
     * after the two objects in every other case.
     */
    public final int flags;
    public final Object subject;
    public final Object dependency;
    public final int mask;

    /**
     * Argument order mirrors paginationSectionRestart, so subject must be the note view model and
     * dependency the global audio view model.
     */
    public ScreenComposableDispatcher(int flags, NoteEditViewModel noteEditViewModel, GlobalAudioViewModel globalAudioViewModel, int mask) {
        this.caseId = 0;
        this.flags = flags;
        this.subject = noteEditViewModel;
        this.dependency = globalAudioViewModel;
        this.mask = mask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseId) {
            case 0:
                // Only branch that passes flags before the two objects; its casts match what the
                // first constructor stores, so instances built that way never fail here.
                return PaginationUsageExampleKt.paginationSectionRestart(this.flags, (NoteEditViewModel) this.subject, (GlobalAudioViewModel) this.dependency, this.mask, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                // Cases 1 to 7, 10 and the default share one shape: a callback or NavController as
                // subject and that screen's view model as dependency.
                return AgreementScreenKt.agreementScreenRestart((Function0) this.subject, (AgreementViewModel) this.dependency, this.flags, this.mask, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return CategoryScreenKt.categoryScreenRestart((Function1) this.subject, (CategoryViewModel) this.dependency, this.flags, this.mask, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return ChangePasswordScreenKt.changePasswordScreenRestart((Function0) this.subject, (ChangePasswordViewModel) this.dependency, this.flags, this.mask, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return CustomerServiceScreenKt.customerServiceScreenRestart((Function0) this.subject, (CustomerServiceViewModel) this.dependency, this.flags, this.mask, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return EditUserProfileScreenKt.editUserProfileScreenRestart((NavController) this.subject, (EditUserProfileViewModel) this.dependency, this.flags, this.mask, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return FeedbackScreenKt.feedbackScreenRestart((Function0) this.subject, (FeedbackViewModel) this.dependency, this.flags, this.mask, (Composer) obj, ((Integer) obj2).intValue());
            case 7:
                return HomeScreenKt.homeScreenRestart((NavController) this.subject, (HomeViewModel) this.dependency, this.flags, this.mask, (Composer) obj, ((Integer) obj2).intValue());
            case 8:
                // Cases 8 and 9 carry a Modifier rather than a view model as dependency, and case
                // 9 needs a String as subject.
                return NotePlayScreenKt.notePlayScreenRestart((Function0) this.subject, (Modifier) this.dependency, this.flags, this.mask, (Composer) obj, ((Integer) obj2).intValue());
            case 9:
                return NotePlayScreenKt.notePlayTextRestart((String) this.subject, (Modifier) this.dependency, this.flags, this.mask, (Composer) obj, ((Integer) obj2).intValue());
            case 10:
                return PersonalizationScreenKt.personalizationScreenRestart((Function0) this.subject, (PersonalizationViewModel) this.dependency, this.flags, this.mask, (Composer) obj, ((Integer) obj2).intValue());
            // Any unlisted caseId lands here, so subject must then be a NavController and
            // dependency a VipPayViewModel.
            default:
                return VipPayScreenKt.vipPayScreenRestart((NavController) this.subject, (VipPayViewModel) this.dependency, this.flags, this.mask, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * General constructor: caseId decides which casts invoke applies, and nothing checks that
     * subject and dependency fit it.
     */
    public ScreenComposableDispatcher(Object subject, Object dependency, int flags, int mask, int caseId) {
        this.caseId = caseId;
        this.subject = subject;
        this.dependency = dependency;
        this.flags = flags;
        this.mask = mask;
    }
}
