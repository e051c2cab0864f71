/*
 * Turns a stored owner into a no-argument action. Types 0 to 2 treat the owner as a ClozeViewModel
 * and call one of three static run functions on it. Any other type treats it as an AudioCache and
 * returns getHttpClientFromCache's result. A mismatched owner fails with ClassCastException on
 * invoke.
 */
package cn.bravovio.learn.viewmodel;

import cn.bravovio.learn.audio.AudioCache;

import kotlin.jvm.functions.Function0;

public final class ClozeViewModelAction implements Function0 {
    public final int type;
    public final Object owner;

    public ClozeViewModelAction(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return ClozeViewModel.runFirstAction((ClozeViewModel) owner);
            case 1:
                return ClozeViewModel.runSecondAction((ClozeViewModel) owner);
            case 2:
                return ClozeViewModel.runThirdAction((ClozeViewModel) owner);
            default:
                return AudioCache.getHttpClientFromCache((AudioCache) owner);
        }
    }
}
