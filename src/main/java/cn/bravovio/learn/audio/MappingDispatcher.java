/*
 * Adapts several unrelated single-argument helpers to one Kotlin Function1 type, so each use site
 * needs only a case number. invoke casts its argument to the type the chosen helper expects and
 * returns the helper's result; the instance holds no state besides caseId.
 */
package cn.bravovio.learn.audio;

import cn.bravovio.learn.model.ClozeItem;
import cn.bravovio.learn.network.NetworkUtil;
import cn.bravovio.learn.ui.components.ClozeWebViewSafe;
import cn.bravovio.learn.ui.components.ClozeWebViewSafeKt;
import cn.bravovio.learn.util.ClozeHtmlProcessor;
import cn.bravovio.learn.util.ClozePositionProcessor;
import cn.bravovio.learn.util.ClozeProcessor;
import cn.bravovio.learn.viewmodel.ClozeWebViewModel;
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

import kotlinx.serialization.json.JsonBuilder;

// Forwards the argument to one of several single-argument functions, chosen by caseId.
public final class MappingDispatcher implements Function1 {
    /**
     * Fixed at construction; 0 to 9 pick specific helpers and any other value picks
     * formatStackFrame.
     */
    public final int caseId;

    public MappingDispatcher(int caseId) {
        this.caseId = caseId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast happens per branch, so a wrong argument type fails with ClassCastException only
        // when that branch runs; for example case 0 expects a boxed Byte and case 3 a
        // ClozeWebViewSafe.
        switch (this.caseId) {
            case 0:
                return AudioCache.formatHashByte((Byte) obj);
            case 1:
                return NetworkUtil.configureJson((JsonBuilder) obj);
            case 2:
                return ClozeWebViewSafeKt.onReadyChanged((Boolean) obj);
            case 3:
                return ClozeWebViewSafeKt.updateWebView((ClozeWebViewSafe) obj);
            case 4:
                return ClozeHtmlProcessor.replaceClozeMatch((MatchResult) obj);
            case 5:
                return ClozePositionProcessor.formatPositionItem((ClozeItem) obj);
            case 6:
                return ClozeProcessor.formatClozeItem((ClozeItem) obj);
            // Cases 5 through 9 all take a ClozeItem but route it to different formatting or
            // description helpers.
            case 7:
                return ClozeWebViewModel.describeItem((ClozeItem) obj);
            case 8:
                return ClozeWebViewModel.describeItemPosition((ClozeItem) obj);
            case 9:
                return ClozeWebViewModel.describeItemAnswer((ClozeItem) obj);
            default:
                return GlobalAudioViewModel.formatStackFrame((StackTraceElement) obj);
        }
    }
}
