/*
 * Stand-in for the one-click login SDK's com.g.gysdk.GYManager, which no registry serves. The
 * device's number (setSimNumber, a test's or the harness's setting) plays the SIM card; a login
 * hands out a random token for it, which the app's server exchanges for the number through
 * phoneNumberOf, as it would ask the operator. Callbacks come later on the main thread.
 */
package com.g.gysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GYManager {
    private static final GYManager INSTANCE = new GYManager();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static volatile String simNumber = "13800138000";

    private String gyuid;
    private PreLoginResult preLoginResult;

    public static GYManager getInstance() {
        return INSTANCE;
    }

    /** The number of this device's SIM card; null means no SIM. */
    public static void setSimNumber(String number) {
        simNumber = number;
    }

    /** The operator's side: the number a login token was issued for, or null. */
    public static String phoneNumberOf(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    public void setDebug(boolean debug) {
    }

    public void preInit(Context context) {
    }

    public void init(GyConfig config) {
        if (gyuid == null) gyuid = UUID.randomUUID().toString().replace("-", "");
        preLoginResult = null;
        answer(config.callBack, true, "{\"gyuid\":\"" + gyuid + "\"}");
    }

    public void ePreLogin(int timeout, GyCallBack callBack) {
        if (gyuid == null) {
            answer(callBack, false, "{\"errorCode\":-1,\"errorMsg\":\"not initialized\"}");
        } else if (simNumber == null) {
            answer(callBack, false, "{\"errorCode\":200027}");
        } else {
            preLoginResult = new PreLoginResult("运营商认证服务协议", "https://operator.example/terms");
            answer(callBack, true, "{\"number\":\"" + masked() + "\"}");
        }
    }

    public PreLoginResult getPreLoginResult() {
        return preLoginResult;
    }

    public boolean isPreLoginResultValid() {
        return preLoginResult != null && simNumber != null;
    }

    /**
     * Shows the masked number on the given views and logs in when the login button is clicked:
     * the app's click listener runs first (a throw stops the login), then the privacy box must be
     * checked.
     */
    public void eAccountLogin(final EloginActivityParam param, int timeout, final GyCallBack callBack) {
        if (!isPreLoginResultValid()) {
            answer(callBack, false, "{\"errorCode\":" + (simNumber == null ? 200027 : -1) + "}");
            return;
        }
        if (param.loginButton == null) {
            if (param.uiErrorListener != null) param.uiErrorListener.onError("no login button");
            return;
        }
        if (param.numberTextview != null) param.numberTextview.setText(masked());
        if (param.sloganTextview != null) param.sloganTextview.setText("认证服务由运营商提供");
        param.loginButton.setOnClickListener((View v) -> {
            try {
                if (param.loginOnClickListener != null) param.loginOnClickListener.onLoginClick();
            } catch (RuntimeException e) {
                return;
            }
            if (param.privacyCheckbox != null && !param.privacyCheckbox.isChecked()) return;
            String number = simNumber;
            if (number == null) {
                answer(callBack, false, "{\"errorCode\":200027}");
                return;
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(token, number);
            long expiredTime = System.currentTimeMillis() + 10 * 60 * 1000L;
            answer(callBack, true,
                    "{\"data\":{\"token\":\"" + token + "\",\"expiredTime\":" + expiredTime + "}}");
        });
    }

    private String masked() {
        return simNumber.substring(0, 3) + "****" + simNumber.substring(simNumber.length() - 4);
    }

    private void answer(final GyCallBack callBack, final boolean success, String msg) {
        if (callBack == null) return;
        final GYResponse response = new GYResponse(gyuid, success, msg);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) callBack.onSuccess(response);
            else callBack.onFailed(response);
        });
    }
}
