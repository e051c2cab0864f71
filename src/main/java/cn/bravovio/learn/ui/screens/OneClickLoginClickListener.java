/*
 * Gives OneClickLoginActivity one View.OnClickListener class for three views. Each click is
 * routed, together with the activity and the clicked view, to a static handler chosen by kind.
 */
package cn.bravovio.learn.ui.screens;

import android.view.View;

/**
 * 实现 View.OnClickListener 接口，为 OneClickLoginActivity 的视图提供点击事件处理。
 *
 * <p>kind 对应：
 * <ul>
 *   <li>0: onBackButtonClick</li>
 *   <li>1: onPrivacyCheckBoxClick</li>
 *   <li>其他: onLoginButtonClick</li>
 * </ul>
 */
public final class OneClickLoginClickListener implements View.OnClickListener {
    public final int kind;
    public final OneClickLoginActivity activity;

    public OneClickLoginClickListener(OneClickLoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are matched; any other kind, not just 2, runs the login handler.
        switch (kind) {
            case 0: OneClickLoginActivity.onBackButtonClick(activity, view); break;
            case 1: OneClickLoginActivity.onPrivacyCheckBoxClick(activity, view); break;
            default: OneClickLoginActivity.onLoginButtonClick(activity, view); break;
        }
    }
}
