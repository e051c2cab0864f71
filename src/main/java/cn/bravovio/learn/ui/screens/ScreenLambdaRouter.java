/*
 * Pairs one captured target with the single argument of a callback and sends both to one of eight
 * screen functions. These cover audio seeking, category and tag list content, focus movement,
 * publish privacy, web view creation, camera results and a media player effect. The target is
 * stored as Object and cast in each case, so each type value fixes which classes the caller must
 * supply as target and as argument.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusManager;

import cn.bravovio.learn.model.ClozeNote;
import cn.bravovio.learn.viewmodel.AudioViewModel;
import cn.bravovio.learn.viewmodel.CategoryViewModel;
import cn.bravovio.learn.viewmodel.PublishViewModel;

import kotlin.jvm.functions.Function1;

// Java lambda replacements for Kotlin lambdas in the `ui/screens` package.
// Each case delegates straight to the corresponding Kotlin function.

public final class ScreenLambdaRouter implements Function1 {
    public final int type;
    public final Object target;

    public ScreenLambdaRouter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        // A target or argument of the wrong class for the chosen type throws ClassCastException.
        // For example, type 4 expects a PublishViewModel target and a Boolean argument.
        switch (type) {
            case 0:
                return AudioPlaylistScreenKt$AudioPlaylistScreen$3.seekToPosition(
                        (AudioViewModel) target, (Integer) arg);
            case 1:
                return CategoryScreenKt$CategoryScreen$1.populateChildCategories(
                        (CategoryViewModel) target, (LazyListScope) arg);
            case 2:
                return ChangePasswordScreenKt$ChangePasswordScreen$4.moveFocusDown(
                        (FocusManager) target, (KeyboardActionScope) arg);
            case 3:
                return ClozeNoteListScreenKt$ClozeNoteItem$2.addTagItems(
                        (ClozeNote) target, (LazyListScope) arg);
            case 4:
                return PublishScreenKt$PublishScreen$3.setPrivate(
                        (PublishViewModel) target, (Boolean) arg);
            case 5:
                return VipPayScreenKt$VipPayScreen$6$9.createWebView(
                        (State) target, (Context) arg);
            case 6:
                return EditUserProfileScreenKt.onCameraResult(
                        (Context) target, (Boolean) arg);
            // Type 7, and any value outside 0 to 6, expects a MediaPlayer target and a
            // DisposableEffectScope argument.
            default:
                return SectionEditScreenKt.mediaPlayerDisposableEffect(
                        (MediaPlayer) target, (DisposableEffectScope) arg);
        }
    }
}
