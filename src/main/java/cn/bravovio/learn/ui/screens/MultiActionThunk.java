/*
 * Packs three untyped values and a mode into one no-argument callback for nine actions across the
 * audio, profile, home, note-edit, order-pay and publish screens. invoke casts target, state and
 * extra to the types its mode needs, calls one static handler and returns its result. The two
 * constructors fill state and extra differently, so the constructor used and the mode must agree
 * with the casts in invoke.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import cn.bravovio.learn.model.Note;
import cn.bravovio.learn.model.User;
import cn.bravovio.learn.viewmodel.AudioViewModel;
import cn.bravovio.learn.viewmodel.EditUserProfileViewModel;
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;
import cn.bravovio.learn.viewmodel.NoteEditViewModel;
import cn.bravovio.learn.viewmodel.OrderPayViewModel;
import cn.bravovio.learn.viewmodel.PublishViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class MultiActionThunk implements Function0 {
    public final int mode;

    /**
     * Stores state and extra as passed. String is final and is not a MutableState, so mode 7,
     * which casts state to String, cannot be built through this constructor.
     */
    public MultiActionThunk(Object target, MutableState state, State extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.state = state;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        // Modes 0 and 1 read target as a CoroutineScope and extra as a view model. Mode 2 instead
        // reads target as the view model and extra as a State. A value whose type does not match
        // its branch's cast throws ClassCastException before any handler runs.
        switch (this.mode) {
            case 0:

                return AudioPlayerScreenKt$AudioPlayerScreen$2$2$3.toggleLoopModeAndHideMenu((CoroutineScope) this.target, (GlobalAudioViewModel) this.extra, (MutableState) this.state);
            case 1:

                return AudioPlaylistScreenKt$AudioPlaylistScreen$2$2$3.launchToggleLoopMode((CoroutineScope) this.target, (AudioViewModel) this.extra, (MutableState) this.state);
            case 2:

                return EditUserProfileScreenKt$EditUserProfileScreen$4$2.saveProfile((EditUserProfileViewModel) this.target, (MutableState) this.state, (State) this.extra);
            case 3:

                return EditUserProfileScreenKt$EditUserProfileScreen$9.confirmPermissionRequest((ManagedActivityResultLauncher) this.target, (MutableState) this.state, (MutableState) this.extra);
            case 4:

                return HomeScreenKt$NoteItem$3.logUnauthorizedEdit((User) this.target, (Note) this.extra, (Function0) this.state);
            case 5:

                return NoteEditScreenKt$NoteEditScreen$6$1$1$1.saveNoteName((NoteEditViewModel) this.target, (MutableState) this.state, (MutableState) this.extra);
            case 6:

                return NoteEditScreenKt$NoteEditScreen$6$1$1$1.cancelEditing((State) this.target, (MutableState) this.state, (MutableState) this.extra);
            case 7:

                // The order-pay handler takes its String from the state field and its Context from
                // extra, the reverse of the names. This matches how the Object constructor stores
                // its arguments.
                return OrderPayScreenKt$OrderPayScreen$5.payOrder((OrderPayViewModel) this.target, (Context) this.extra, (String) this.state);
            default:

                return PublishScreenKt$PublishScreen$3.createNoteAndNavigate((PublishViewModel) this.target, (Context) this.extra, (Function1) this.state);
        }
    }

    /**
     * Swaps the last two values: the second argument goes to extra and the third goes to state.
     * For example, new MultiActionThunk(vm, context, orderId, 7) leaves extra = context and state
     * = orderId, which is what the payOrder branch casts.
     */
    public MultiActionThunk(Object target, Object state, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = state;
        this.state = extra;
    }

    public final Object target;

    public final Object state;

    public final Object extra;
}
