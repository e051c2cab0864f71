/*
 * Stand-in for the QQ sign-in SDK's com.tencent.connect.UserInfo, which no registry serves: the
 * profile of the signed-in QQ user, answered later on the main thread.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * The SDK asks QQ's servers for this profile. Here a fixed profile is built from the token's
     * openid, with its last four characters ending the nickname, and the constructor's context is
     * ignored.
     */
    public void getUserInfo(final IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!token.isSessionValid()) {
            main.post(() -> listener.onError(new UiError(100030, "token invalid", null)));
            return;
        }
        String openId = token.getOpenId();
        String figure = "https://qq-avatar.example/" + openId + "/";
        final JSONObject profile = new JSONObject();
        try {
            profile.put("ret", 0).put("nickname", "QQ用户" + openId.substring(openId.length() - 4))
                    .put("gender", "男").put("gender_type", 1).put("province", "").put("city", "")
                    .put("year", "2000").put("constellation", "")
                    .put("figureurl", figure + "30").put("figureurl_1", figure + "50")
                    .put("figureurl_2", figure + "100").put("figureurl_qq_1", figure + "40")
                    .put("figureurl_qq_2", figure + "100").put("is_yellow_vip", "0")
                    .put("yellow_vip_level", "0").put("is_yellow_year_vip", "0");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onComplete(profile));
    }
}
