/*
 * Turns one int into a one-argument Kotlin function for the navigation builder DSL. Its invoke
 * casts the argument to the builder type that kind requires and passes it to one static
 * configuration helper in the MainActivityKt MainScreen classes. kind is the only state. The
 * caller must pass the builder type that matches kind, or the cast throws ClassCastException.
 */
package cn.bravovio.learn;

import androidx.navigation.NavArgumentBuilder;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.PopUpToBuilder;

import kotlin.jvm.functions.Function1;

public final class NavBuilderLambda implements Function1 {
    /**
     * Builder type by kind: 0, 1, 18, 22 to 25 and anything from 28 up take a PopUpToBuilder; 2,
     * 19 to 21, 26 and 27 take a NavOptionsBuilder; 3 to 17 take a NavArgumentBuilder.
     */
    public final int kind;

    public NavBuilderLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MainActivityKt$MainScreen$4.invoke$lambda$9$lambda$8$lambda$7$lambda$6((PopUpToBuilder) obj);
            case 1:
                return MainActivityKt$MainScreen$5$1.invoke$lambda$3$configureHomeNavigation((PopUpToBuilder) obj);
            case 2:
                return MainActivityKt$MainScreen$6.invoke$lambda$0((NavOptionsBuilder) obj);
            // Kinds 3 to 17 follow the lambda suffixes in string order, not numeric order. Kind 3
            // is lambda 1, kinds 4 to 13 are lambdas 10 to 19, kind 14 is lambda 2, and kinds 15
            // to 17 are lambdas 20 to 22. So kind 15 does not call lambda 15.
            case 3:
                return MainActivityKt$MainScreen$6.invoke$lambda$1((NavArgumentBuilder) obj);
            case 4:
                return MainActivityKt$MainScreen$6.invoke$lambda$10((NavArgumentBuilder) obj);
            case 5:
                return MainActivityKt$MainScreen$6.invoke$lambda$11((NavArgumentBuilder) obj);
            case 6:
                return MainActivityKt$MainScreen$6.invoke$lambda$12((NavArgumentBuilder) obj);
            case 7:
                return MainActivityKt$MainScreen$6.invoke$lambda$13((NavArgumentBuilder) obj);
            case 8:
                return MainActivityKt$MainScreen$6.invoke$lambda$14((NavArgumentBuilder) obj);
            case 9:
                return MainActivityKt$MainScreen$6.invoke$lambda$15((NavArgumentBuilder) obj);
            case 10:
                return MainActivityKt$MainScreen$6.invoke$lambda$16((NavArgumentBuilder) obj);
            case 11:
                return MainActivityKt$MainScreen$6.invoke$lambda$17((NavArgumentBuilder) obj);
            case 12:
                return MainActivityKt$MainScreen$6.invoke$lambda$18((NavArgumentBuilder) obj);
            case 13:
                return MainActivityKt$MainScreen$6.invoke$lambda$19((NavArgumentBuilder) obj);
            case 14:
                return MainActivityKt$MainScreen$6.invoke$lambda$2((NavArgumentBuilder) obj);
            case 15:
                return MainActivityKt$MainScreen$6.invoke$lambda$20((NavArgumentBuilder) obj);
            case 16:
                return MainActivityKt$MainScreen$6.invoke$lambda$21((NavArgumentBuilder) obj);
            case 17:
                return MainActivityKt$MainScreen$6.invoke$lambda$22((NavArgumentBuilder) obj);
            case 18:
                // The names configurePopUpTo and configureNavOptions each appear in several
                // MainScreen classes. Among kinds 18 to 26, the owning class, not the method name,
                // tells the cases apart.
                return MainActivityKt$MainScreen$6$1$1$1$10.configurePopUpTo((PopUpToBuilder) obj);
            case 19:
                return MainActivityKt$MainScreen$6$1$1$1$10.configureNavOptions((NavOptionsBuilder) obj);
            case 20:
                return MainActivityKt$MainScreen$6$1$1$1$15.configureNavOptions((NavOptionsBuilder) obj);
            case 21:
                return MainActivityKt$MainScreen$6$1$1$1$17.configureNavOptions((NavOptionsBuilder) obj);
            case 22:
                return MainActivityKt$MainScreen$6$1$1$1$20.configurePopUpTo((PopUpToBuilder) obj);
            case 23:
                return MainActivityKt$MainScreen$6$1$1$1$22.configurePopUpTo((PopUpToBuilder) obj);
            case 24:
                return MainActivityKt$MainScreen$6$1$1$1$30.configurePopUpTo((PopUpToBuilder) obj);
            case 25:
                return MainActivityKt$MainScreen$6$1$1$1$39.configurePopUpTo((PopUpToBuilder) obj);
            case 26:
                return MainActivityKt$MainScreen$6$1$1$1$39.configureNavOptions((NavOptionsBuilder) obj);
            case 27:
                return MainActivityKt$MainScreen$6$1$1$1$5.invoke$lambda$14$lambda$13$navigateToPlay((NavOptionsBuilder) obj);
            // Any kind from 28 up, and any negative kind, reaches the navigateToTranslation helper
            // with a PopUpToBuilder.
            default:
                return MainActivityKt$MainScreen$6$1$1$1$5.invoke$lambda$1$navigateToTranslation((PopUpToBuilder) obj);
        }
    }
}
