/*
 * Stand-in for the QQ sign-in SDK's com.tencent.tauth.DefaultUiListener, which no registry serves:
 * an IUiListener that ignores what it doesn't override.
 */
package com.tencent.tauth;

public abstract class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }
}
