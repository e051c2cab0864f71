package cn.bravovio.learn.viewmodel;

import cn.bravovio.learn.model.ClozeItemType;

import kotlin.jvm.functions.Function0;

// Java lambda replacements for Kotlin lambdas in the `viewmodel` package.
// Each case delegates straight to the corresponding Kotlin function.

public final class ClozeSupplier implements Function0 {
    public final int type;

    public ClozeSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // No state is captured. type alone chooses between the no-op and the serializer factory,
        // and every non-zero value builds the serializer.
        switch (type) {
            case 0:
                return ClozeNoteListViewModel.doNothing();
            default:
                return ClozeItemType.createSerializer();
        }
    }
}
