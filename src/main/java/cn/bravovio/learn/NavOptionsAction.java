/*
 * Supplies a one-argument Kotlin function that receives a NavOptionsBuilder and passes it, with a
 * stored int, to one of two pop-up configuration helpers picked by caseId.
 */
package cn.bravovio.learn;

import androidx.navigation.NavOptionsBuilder;

import kotlin.jvm.functions.Function1;

// Applies one of two NavOptionsBuilder configurations, chosen by caseId.
public final class NavOptionsAction implements Function1 {
    public final int caseId;
    /**
     * Fixed at construction and forwarded as the first argument to both helpers.
     */
    public final int passwordVersion;

    public NavOptionsAction(int version, int caseId) {
        this.caseId = caseId;
        this.passwordVersion = version;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                return MainActivityKt$MainScreen$6$1$1$1$22.clozeEditorPopUpTo(this.passwordVersion, (NavOptionsBuilder) obj);
            // Any caseId other than 0 uses registerPopUpTo; an argument that is not a
            // NavOptionsBuilder fails the cast with ClassCastException.
            default:
                return MainActivityKt$MainScreen$6$1$1$1$30.registerPopUpTo(this.passwordVersion, (NavOptionsBuilder) obj);
        }
    }
}
