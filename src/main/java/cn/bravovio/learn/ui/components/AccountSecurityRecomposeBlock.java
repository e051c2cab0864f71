/*
 * Stores the arguments for one of seven screen or component composables and calls that composable
 * when invoked with a Composer and an Integer. The constructor fixes `kind`, and `invoke` switches
 * on it to pick the target. Each branch casts the three stored objects to the types its target
 * expects, then passes them on with the two stored ints and the unboxed second argument. A branch
 * reads back what its constructor stored, so a caller must fill the slots in the order that branch
 * reads them.
 */
package cn.bravovio.learn.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavController;

import cn.bravovio.learn.ui.screens.AccountSecurityScreenKt;
import cn.bravovio.learn.ui.screens.LoginScreenKt;
import cn.bravovio.learn.ui.screens.NoteEditScreenKt;
import cn.bravovio.learn.ui.screens.OrderPayScreenKt;
import cn.bravovio.learn.ui.screens.PublishScreenKt;
import cn.bravovio.learn.ui.screens.TextEditScreenKt;
import cn.bravovio.learn.viewmodel.AccountSecurityViewModel;
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;
import cn.bravovio.learn.viewmodel.LoginViewModel;
import cn.bravovio.learn.viewmodel.OrderPayViewModel;
import cn.bravovio.learn.viewmodel.PublishViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Implements Function2 so that it can be passed wherever a function of a Composer and an int is
 * expected; the result of the chosen target is returned unchanged.
 */
public final class AccountSecurityRecomposeBlock implements Function2 {
    /**
     * Selects the branch in invoke: 0 through 5 select a named case, and any other value falls to
     * the text-edit default.
     */
    public final int kind;
    /**
     * Typed as Object because each kind stores a different type here, such as a view model, a
     * callback or a NavController.
     */
    public final Object firstArg;
    public final Object thirdArg;
    public final int flags;
    public final Object secondArg;
    public final int changedFlags;

    /**
     * Fixes kind to 3 and stores onBack, content and actions in the first, second and third slots,
     * which case 3 reads back in the same order.
     */
    public AccountSecurityRecomposeBlock(int flags, Function0 onBack, Function2 content, Function2 actions, int changedFlags) {
        this.kind = 3;
        this.flags = flags;
        this.firstArg = onBack;
        this.secondArg = content;
        this.thirdArg = actions;
        this.changedFlags = changedFlags;
    }

    /**
     * The parameter order (flags, firstArg, changedFlags, secondArg, kind, thirdArg) differs from
     * the field order, so callers must pass the values by position exactly as shown.
     */
    public AccountSecurityRecomposeBlock(int flags, Object firstArg, int changedFlags, Object secondArg, int kind, Object thirdArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                GlobalAudioViewModel globalAudioViewModel = (GlobalAudioViewModel) this.firstArg;
                Function2 barContent = (Function2) this.secondArg;
                Modifier modifier = (Modifier) this.thirdArg;
                int barFlags = this.flags;
                int barChanged = this.changedFlags;
                // Unlike case 3, this target takes the flags after the three objects rather than
                // before them.
                return GlobalAudioControlBarKt.recomposeGlobalAudioControlBar(globalAudioViewModel, barContent, modifier, barFlags, barChanged, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                int securityFlags = this.flags;
                return AccountSecurityScreenKt.recomposeAccountSecurityScreen((Function0) this.firstArg, (Function0) this.secondArg, (AccountSecurityViewModel) this.thirdArg, securityFlags, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
            case 2:
                return LoginScreenKt.invokeLoginScreen((Function0) this.firstArg, (Function0) this.secondArg, (LoginViewModel) this.thirdArg, this.flags, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
            case 3:
                int noteFlags = this.flags;
                Function0 onBack = (Function0) this.firstArg;
                Function2 noteContent = (Function2) this.secondArg;
                Function2 noteActions = (Function2) this.thirdArg;
                int noteChanged = this.changedFlags;
                // noteFlags goes first here, matching the recomposeNoteEditBody signature, while
                // the three function objects follow in the order the kind-3 constructor stored
                // them.
                return NoteEditScreenKt.recomposeNoteEditBody(noteFlags, onBack, noteContent, noteActions, noteChanged, (Composer) composer, ((Integer) changed).intValue());
            case 4:
                // secondArg is cast to String, so a null passes through and a non-String value
                // throws ClassCastException.
                return OrderPayScreenKt.callOrderPayScreen((NavController) this.firstArg, (String) this.secondArg, (OrderPayViewModel) this.thirdArg, this.flags, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
            case 5:
                int publishFlags = this.flags;
                return PublishScreenKt.recomposePublishScreen((Function1) this.firstArg, (Function0) this.secondArg, (PublishViewModel) this.thirdArg, publishFlags, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
            // Any kind outside 0 to 5 lands here; thirdArg is passed on as a plain Object with no
            // cast.
            default:
                int textFlags = this.flags;
                return TextEditScreenKt.invokeTextEditScreen((String) this.firstArg, (Function0) this.secondArg, this.thirdArg, textFlags, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
