/*
 * Binds the push manager and a Context into a Function0 for four push test buttons: test
 * notification, enable push, manual registration and disable push. All four handlers live in one
 * screen block and take the same two values, and mode selects which one invoke calls.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import cn.bravovio.learn.push.DaibeiPushManager;

import kotlin.jvm.functions.Function0;

public final class PushTestActionCallback implements Function0 {
    // Selects which push test action this instance runs.
    public final int mode;
    public final DaibeiPushManager $pushManager;
    public final Context $context;

    public PushTestActionCallback(DaibeiPushManager pushManager, Context context, int mode) {
        this.mode = mode;
        $pushManager = pushManager;
        $context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return PushTestScreenKt$PushTestScreen$4$1$2.onTestNotificationClick($pushManager, $context);
            case 1:
                return PushTestScreenKt$PushTestScreen$4$1$2.onEnablePushClick($pushManager, $context);
            case 2:
                return PushTestScreenKt$PushTestScreen$4$1$2.onManualRegisterClick($pushManager, $context);
            // Any mode other than 0, 1 or 2 disables push.
            default:
                return PushTestScreenKt$PushTestScreen$4$1$2.onDisablePushClick($pushManager, $context);
        }
    }
}
