/*
 * Holds twenty composable lambda values in one internal object so callers can pass them as slot
 * content. Each entry only invokes a file-level NoteEditScreenLambda value, and each entry's
 * receiver type must match its target's receiver type.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Extracted @Composable lambdas from NoteEditScreen.kt.
 * Location: cn.bravovio.learn.ui.screens
 */
internal object NoteEditScreenComposables {
    /**
     * Property numbers and target numbers follow different orders. For example, lambda2 runs
     * NoteEditScreenLambda12 and lambda10 runs NoteEditScreenLambda2, so check the target before
     * editing.
     */
    val lambda1: @Composable (() -> Unit) = { NoteEditScreenLambda1() }
    val lambda2: @Composable (() -> Unit) = { NoteEditScreenLambda12() }
    val lambda3: @Composable (() -> Unit) = { NoteEditScreenLambda14() }
    val lambda4: @Composable (() -> Unit) = { NoteEditScreenLambda15() }
    val lambda5: @Composable (() -> Unit) = { NoteEditScreenLambda16() }
    /**
     * The enclosing RowScope is the implicit receiver for this call, so the target must also take
     * a RowScope receiver.
     */
    val lambda6: @Composable (RowScope.() -> Unit) = { NoteEditScreenLambda17() }
    val lambda7: @Composable (RowScope.() -> Unit) = { NoteEditScreenLambda18() }
    /**
     * This is the only LazyItemScope entry, so it can only be used where a LazyItemScope receiver
     * exists.
     */
    val lambda8: @Composable (LazyItemScope.() -> Unit) = { NoteEditScreenLambda19() }
    val lambda9: @Composable (RowScope.() -> Unit) = { NoteEditScreenLambda20() }
    val lambda10: @Composable (RowScope.() -> Unit) = { NoteEditScreenLambda2() }
    val lambda11: @Composable (() -> Unit) = { NoteEditScreenLambda3() }
    val lambda12: @Composable (RowScope.() -> Unit) = { NoteEditScreenLambda4() }
    val lambda13: @Composable (RowScope.() -> Unit) = { NoteEditScreenLambda5() }
    val lambda14: @Composable (() -> Unit) = { NoteEditScreenLambda6() }
    val lambda15: @Composable (RowScope.() -> Unit) = { NoteEditScreenLambda7() }
    val lambda16: @Composable (RowScope.() -> Unit) = { NoteEditScreenLambda8() }
    val lambda17: @Composable (() -> Unit) = { NoteEditScreenLambda9() }
    val lambda18: @Composable (() -> Unit) = { NoteEditScreenLambda10() }
    val lambda19: @Composable (() -> Unit) = { NoteEditScreenLambda11() }
    val lambda20: @Composable (() -> Unit) = { NoteEditScreenLambda13() }
}
