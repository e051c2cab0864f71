/*
 * Holds only a mode and acts as a one-argument callback whose argument type depends on that mode.
 * The argument is a Context for building a WebView or EditText, a PopUpToBuilder or
 * NavOptionsBuilder for navigation options, or an Integer for a cloze note click. invoke casts the
 * argument accordingly and returns the handler's result.
 */
package cn.bravovio.learn.ui.screens;

import android.content.Context;

import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.PopUpToBuilder;

import kotlin.jvm.functions.Function1;

public final class NavigationOptionsCallback implements Function1 {
    public final int mode;

    public NavigationOptionsCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object value) {
        // Any mode from 8 up, or below 0, reaches default, which unboxes the argument as an
        // Integer. There, a null argument throws NullPointerException and a non-Integer throws
        // ClassCastException.
        switch (this.mode) {
            case 0:

                return ArticleDetailScreenKt$ArticleDetailScreen$3.createWebView((Context) value);
            case 1:

                return ComposableSingletons$TextEditScreenKt$3.createEditText((Context) value);
            case 2:

                return OrderPayScreenKt$OrderPayScreen$2.inclusivePopUpVipPay((PopUpToBuilder) value);
            case 3:

                return OrderPayScreenKt$OrderPayScreen$2.inclusivePopUpOrderPay((PopUpToBuilder) value);
            case 4:

                return OrderPayScreenKt$OrderPayScreen$2.configureNavOptions((NavOptionsBuilder) value);
            case 5:

                return VipPayScreenKt$VipPayScreen$3.setPopUpToInclusive((PopUpToBuilder) value);
            case 6:

                return VipPayScreenKt$VipPayScreen$3.configureVipPayNavOptions((NavOptionsBuilder) value);
            case 7:

                return VipPayScreenKt$VipPayScreen$4.setSingleTopOptions((NavOptionsBuilder) value);
            default:

                return ClozeNoteListScreenKt.onClozeNoteClick(((Integer) value).intValue());
        }
    }
}
