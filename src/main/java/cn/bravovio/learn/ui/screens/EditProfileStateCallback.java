/*
 * Carries a Context and three shared MutableState holders into a zero-argument Function0 for the
 * profile editing screen's avatar and camera actions. The holders are passed by reference, so
 * whatever the chosen handler writes into them is seen by the composable that created this object.
 * That is how the pending camera type, menu visibility and pending avatar action reach the screen.
 * The mode set at construction picks between the two handlers.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class EditProfileStateCallback implements Function0 {
    // Selects which profile action this instance runs.
    public final int mode;
    public final Context $context;
    public final MutableState $pendingCameraType$delegate;
    public final MutableState $showAvatarOptionsMenu$delegate;
    public final MutableState $pendingAvatarAction$delegate;

    /**
     * The three state holders are positional and share one type, so swapping them would still
     * compile but would give each handler the wrong state.
     */
    public EditProfileStateCallback(Context context, MutableState pendingCameraType$delegate, MutableState showAvatarOptionsMenu$delegate, MutableState pendingAvatarAction$delegate, int mode) {
        this.mode = mode;
        $context = context;
        $pendingCameraType$delegate = pendingCameraType$delegate;
        $showAvatarOptionsMenu$delegate = showAvatarOptionsMenu$delegate;
        $pendingAvatarAction$delegate = pendingAvatarAction$delegate;
    }

    @Override
    public final Object invoke() {
        Context context;
        switch (this.mode) {
            case 0:
                context = $context;
                return EditUserProfileScreenKt$EditUserProfileScreen$5.onAvatarClick(
                        context,
                        $pendingCameraType$delegate,
                        $showAvatarOptionsMenu$delegate,
                        $pendingAvatarAction$delegate);
            // Any mode other than 0 runs the camera click action.
            default:
                context = $context;
                return EditUserProfileScreenKt$EditUserProfileScreen$7.cameraClickAction(
                        context,
                        $pendingCameraType$delegate,
                        $showAvatarOptionsMenu$delegate,
                        $pendingAvatarAction$delegate);
        }
    }
}
