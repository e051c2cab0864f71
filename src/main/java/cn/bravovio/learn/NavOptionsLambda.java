/*
 * Binds a NavHostController into a one-argument Kotlin function. Its invoke passes the controller
 * and the argument to one of six static navigation helpers in the MainActivityKt MainScreen
 * classes, chosen by kind.
 */
package cn.bravovio.learn;

import androidx.navigation.NavHostController;
import androidx.navigation.NavOptionsBuilder;

import kotlin.jvm.functions.Function1;

public final class NavOptionsLambda implements Function1 {
    public final int kind;
    public final NavHostController controller;

    public NavOptionsLambda(NavHostController navHostController, int kind) {
        this.kind = kind;
        this.controller = navHostController;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 cast the argument to NavOptionsBuilder. Kinds 2 to 4 and the default unbox
        // it as an Integer, so a null there throws NullPointerException.
        switch (this.kind) {
            case 0:
                return MainActivityKt$MainScreen$4.invoke$navigateToNoteList(this.controller, (NavOptionsBuilder) obj);
            case 1:
                return MainActivityKt$MainScreen$5$1.invoke$navigateToHome(this.controller, (NavOptionsBuilder) obj);
            case 2:
                return MainActivityKt$MainScreen$6$1$1$1$2.invoke$lambda$1$navigateToPlaylist(this.controller, ((Integer) obj).intValue());
            case 3:
                return MainActivityKt$MainScreen$6$1$1$1$28.invoke$lambda$61$navigateToNote(this.controller, ((Integer) obj).intValue());
            case 4:
                return MainActivityKt$MainScreen$6$1$1$1$3.invoke$lambda$10$navigateToClozeEditorById(this.controller, ((Integer) obj).intValue());
            // Every kind outside 0 to 4, negative ones included, goes to the navigateToEdit
            // helper.
            default:
                return MainActivityKt$MainScreen$6$1$1$1$9.invoke$lambda$11$navigateToEdit(this.controller, ((Integer) obj).intValue());
        }
    }
}
