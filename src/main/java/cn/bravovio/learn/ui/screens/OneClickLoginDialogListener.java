/*
 * A stateless dialog click listener that passes the dialog and the pressed button index to
 * OneClickLoginActivity.onDialogDismiss.
 */
package cn.bravovio.learn.ui.screens;

import android.content.DialogInterface;

/**
 * 实现 DialogInterface.OnClickListener 接口，为 OneClickLoginActivity 的对话框提供点击事件处理。
 */
public final class OneClickLoginDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OneClickLoginActivity.onDialogDismiss(dialog, which);
    }
}
