/*
 * Binds a NavHostController into a two-argument Kotlin function. Its invoke casts both arguments
 * as kind requires and passes them, with the controller, to one of eight static navigation helpers
 * in the MainActivityKt MainScreen classes.
 */
package cn.bravovio.learn;

import androidx.navigation.NavHostController;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class NavArgsLambda implements Function2 {
    public final int kind;
    public final NavHostController controller;

    public NavArgsLambda(NavHostController navHostController, int kind) {
        this.kind = kind;
        this.controller = navHostController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0 and 3 to 6 unbox two Integers, so a null argument throws NullPointerException.
        // Kind 1 takes two Strings. Kind 2 leaves its first argument as a boxed Integer, so null
        // passes through, and unboxes only the second. Any other kind takes an Integer and a List.
        switch (this.kind) {
            case 0:
                return MainActivityKt$MainScreen$6.invoke$lambda$23(this.controller, ((Integer) obj).intValue(), ((Integer) obj2).intValue());
            case 1:
                return MainActivityKt$MainScreen$6$1$1$1$10.invoke$navigateWebView(this.controller, (String) obj, (String) obj2);
            case 2:
                return MainActivityKt$MainScreen$6$1$1$1$15.invoke$lambda$5(this.controller, (Integer) obj, ((Integer) obj2).intValue());
            case 3:
                return MainActivityKt$MainScreen$6$1$1$1$15.invoke$lambda$3$navigateToSectionPlay(this.controller, ((Integer) obj).intValue(), ((Integer) obj2).intValue());
            case 4:
                return MainActivityKt$MainScreen$6$1$1$1$17.invoke$lambda$8$navigateToSectionPlay(this.controller, ((Integer) obj).intValue(), ((Integer) obj2).intValue());
            case 5:
                return MainActivityKt$MainScreen$6$1$1$1$20.invoke$lambda$0$navigateToPlayFromSectionEdit(this.controller, ((Integer) obj).intValue(), ((Integer) obj2).intValue());
            case 6:
                return MainActivityKt$MainScreen$6$1$1$1$22.invoke$lambda$2$navigateToPlayFromSectionCreate(this.controller, ((Integer) obj).intValue(), ((Integer) obj2).intValue());
            // Reached by every kind outside 0 to 6, including negative ones. Its second argument
            // is cast to a raw List, so the element type is not checked here.
            default:
                return MainActivityKt$MainScreen$6$1$1$1$28.invoke$lambda$70$navigateToAudioPlaylist(this.controller, ((Integer) obj).intValue(), (List) obj2);
        }
    }
}
