/*
 * Holds fixed composable lambdas for login-screen text, each stored once in a field so every read
 * returns the same instance. Fields typed RowScope.() -> Unit fit slots that lay out their content
 * in a row, while plain () -> Unit fields fit slots that take no receiver.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsLoginScreen {
    /**
     * Points at an existing top-level value instead of building a new lambda, so both names share
     * one instance.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = agreeAndContinueText
    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text("拒绝")
    }
    internal val `lambda-3`: @Composable () -> Unit = privacyAndAgreementTitle
    internal val `lambda-4`: @Composable RowScope.() -> Unit = viewUserAgreementText
    internal val `lambda-5`: @Composable RowScope.() -> Unit = viewPrivacyPolicyText
    internal val `lambda-6`: @Composable () -> Unit = smsRegisterText
    internal val `lambda-7`: @Composable () -> Unit = emailRegisterText
    /**
     * The following short labels (email, phone number, password, set and confirm password, graphic
     * captcha) take no receiver.
     */
    internal val `lambda-8`: @Composable () -> Unit = {
        Text("邮箱")
    }
    internal val `lambda-9`: @Composable () -> Unit = {
        Text("手机号")
    }
    internal val `lambda-10`: @Composable () -> Unit = {
        Text("密码")
    }
    internal val `lambda-11`: @Composable () -> Unit = {
        Text("设置密码")
    }
    internal val `lambda-12`: @Composable () -> Unit = {
        Text("确认密码")
    }
    internal val `lambda-13`: @Composable () -> Unit = {
        Text("图形验证码")
    }
    internal val `lambda-14`: @Composable RowScope.() -> Unit = {
        Text("查看用户协议")
    }
    internal val `lambda-15`: @Composable RowScope.() -> Unit = {
        Text("查看隐私政策")
    }
    internal val `lambda-16`: @Composable RowScope.() -> Unit = {
        Text("关闭")
    }
}
