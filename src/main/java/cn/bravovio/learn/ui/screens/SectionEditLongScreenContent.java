/*
 * Renders the compact character count item as a Function2 with a single target and no mode. It
 * holds the limit text, a change flag, a long limit and a flags int, and passes them with the
 * Composer and Integer to one composable.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class SectionEditLongScreenContent implements Function2 {
    public final String $charCountLimitText;
    public final int $$changed;
    public final long $limitLength;
    public final int flags;

    /**
     * The constructor takes the change flag first and the text last, but the call passes the text
     * first. Keep both orders in mind when editing.
     */
    public SectionEditLongScreenContent(int changed, int flags, long limit, String limitText) {
        $charCountLimitText = limitText;
        $$changed = changed;
        $limitLength = limit;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int p2 = (Integer) p1;
        long limit = $limitLength;
        int length = flags;
        return SectionEditScreenKt.compactCharCountItemUpdate(
                $charCountLimitText,
                $$changed,
                limit,
                length,
                composer,
                p2);
    }
}
