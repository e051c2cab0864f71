/*
 * Wraps one DaibeiApplication in a no-argument Kotlin function whose invoke calls one of two
 * static DaibeiApplication helpers, chosen by selector, so a single class can stand in for both.
 */
package cn.bravovio.learn;

import kotlin.jvm.functions.Function0;

public final class AppInitializer implements Function0 {
    public final int selector;
    public final DaibeiApplication application;

    public AppInitializer(DaibeiApplication daibeiApplication, int selector) {
        this.selector = selector;
        this.application = daibeiApplication;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selector 0 gives the globalAudioViewModel helper; any other value, not just 1, gives the
        // sectionRepository helper.
        switch (this.selector) {
            case 0:
                return DaibeiApplication.globalAudioViewModel_delegate$lambda$0(this.application);
            default:
                return DaibeiApplication.sectionRepository_delegate$lambda$1(this.application);
        }
    }
}
