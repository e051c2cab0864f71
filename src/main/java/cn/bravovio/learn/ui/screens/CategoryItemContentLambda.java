/*
 * Adapts a category row to the two-argument call shape Compose uses for content: a Composer plus
 * an int of change flags. The constructor captures the category, its selection flag, a click
 * callback and changed bits. On each invoke these are forwarded, together with the two call-time
 * arguments, to one of two CategoryScreenKt functions picked by type.
 */
package cn.bravovio.learn.ui.screens;

import androidx.compose.runtime.Composer;

import cn.bravovio.learn.model.Category;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Java lambda replacements for Kotlin lambdas in the `ui/screens` package.
// Each case delegates straight to the corresponding Kotlin function.

public final class CategoryItemContentLambda implements Function2 {
    public final int type;
    public final Category category;
    public final boolean isSelected;
    public final Function0 onClick;
    public final int changedBits;

    public CategoryItemContentLambda(Category category, boolean isSelected, Function0 onClick, int changedBits, int type) {
        this.type = type;
        this.category = category;
        this.isSelected = isSelected;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // Only type 0 reaches categoryChipContent; every other value, negatives included, falls
        // through to subCategoryItemContent.
        switch (type) {
            case 0:
                return CategoryScreenKt.categoryChipContent(category, isSelected, onClick, changedBits, (Composer) arg0, (Integer) arg1);
            default:
                return CategoryScreenKt.subCategoryItemContent(category, isSelected, onClick, changedBits, (Composer) arg0, (Integer) arg1);
        }
    }
}
