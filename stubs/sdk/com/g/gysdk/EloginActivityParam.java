/*
 * Stand-in for the one-click login SDK's com.g.gysdk.EloginActivityParam, which no registry
 * serves: the app's own login page views that GYManager.eAccountLogin drives.
 */
package com.g.gysdk;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Keeps the number, slogan, login-button and privacy-box views and both listeners for
 * GYManager.eAccountLogin to read; setActivity and setPrivacyTextview ignore their argument and
 * only return this.
 */
public class EloginActivityParam {
    TextView numberTextview;
    TextView sloganTextview;
    View loginButton;
    CheckBox privacyCheckbox;
    UIErrorListener uiErrorListener;
    LoginOnClickListener loginOnClickListener;

    public interface UIErrorListener {
        void onError(String error);
    }

    public interface LoginOnClickListener {
        void onLoginClick();
    }

    public EloginActivityParam setActivity(Activity activity) {
        return this;
    }

    public EloginActivityParam setNumberTextview(TextView numberTextview) {
        this.numberTextview = numberTextview;
        return this;
    }

    public EloginActivityParam setSloganTextview(TextView sloganTextview) {
        this.sloganTextview = sloganTextview;
        return this;
    }

    public EloginActivityParam setLoginButton(View loginButton) {
        this.loginButton = loginButton;
        return this;
    }

    public EloginActivityParam setPrivacyCheckbox(CheckBox privacyCheckbox) {
        this.privacyCheckbox = privacyCheckbox;
        return this;
    }

    public EloginActivityParam setPrivacyTextview(TextView privacyTextview) {
        return this;
    }

    public EloginActivityParam setUiErrorListener(UIErrorListener uiErrorListener) {
        this.uiErrorListener = uiErrorListener;
        return this;
    }

    public EloginActivityParam setLoginOnClickListener(LoginOnClickListener loginOnClickListener) {
        this.loginOnClickListener = loginOnClickListener;
        return this;
    }
}
