/*
 * Packs three push setting actions into one zero-argument Function0: binding an alias, unbinding
 * it and setting tags. Each action gets the same Context and two shared MutableState holders, one
 * for push-enabled state and one for the device push token. A change made by one action is
 * therefore visible to the others and to the screen. The mode fixed at construction selects the
 * action.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class PushSettingsActionCallback implements Function0 {
    // Selects which push settings action this instance runs.
    public final int mode;
    public final Context $context;
    public final MutableState $isPushEnabled$delegate;
    public final MutableState $devicePushToken$delegate;

    public PushSettingsActionCallback(Context context, MutableState isPushEnabled$delegate, MutableState devicePushToken$delegate, int mode) {
        this.mode = mode;
        $context = context;
        $isPushEnabled$delegate = isPushEnabled$delegate;
        $devicePushToken$delegate = devicePushToken$delegate;
    }

    @Override
    public final Object invoke() {
        // This local holds the device push token state in every branch and is always passed as the
        // third argument.
        MutableState setTags;
        switch (this.mode) {
            case 0:
                setTags = $devicePushToken$delegate;
                return PushSettingsScreenKt$PushSettingsScreen$3$4.bindAliasAction(
                        $context,
                        $isPushEnabled$delegate,
                        setTags);
            case 1:
                setTags = $devicePushToken$delegate;
                return PushSettingsScreenKt$PushSettingsScreen$3$4.unbindAliasAction(
                        $context,
                        $isPushEnabled$delegate,
                        setTags);
            // Modes other than 0 and 1 set tags, through a handler from a different block of the
            // screen than the two alias actions.
            default:
                setTags = $devicePushToken$delegate;
                return PushSettingsScreenKt$PushSettingsScreen$3$5.setTagsAction(
                        $context,
                        $isPushEnabled$delegate,
                        setTags);
        }
    }
}
