/*
 * Holds ten composable lambdas for the note play list screen. Each one is built once, when the
 * object is first accessed, and is then shared by every composition that reads the field. Each
 * field wraps the singleton INSTANCE of a generated lambda class through composableLambdaInstance.
 * It is then cast to the shape its call site expects: no receiver, RowScope, or LazyItemScope.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by the note play list screen.
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsNotePlayListScreenKt {
    /**
     * The integer is passed as the group key and false as the tracked flag. The cast is needed
     * because composableLambdaInstance returns a general ComposableLambda.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -967064890, false, `ComposableSingletons$NotePlayListScreenKt$1`.INSTANCE
    ) as Function2<Composer, Int, Unit>
    /**
     * Field numbers do not follow class suffixes: lambda_2 wraps class $3, while $2 is wrapped by
     * lambda_10.
     */
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        266998679, false, `ComposableSingletons$NotePlayListScreenKt$3`.INSTANCE
    ) as Function2<Composer, Int, Unit>
    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1609451634, false, `ComposableSingletons$NotePlayListScreenKt$4`.INSTANCE
    ) as Function2<Composer, Int, Unit>
    /**
     * lambda_4, lambda_5, lambda_8 and lambda_9 share this RowScope-receiver shape, for content
     * placed inside a Row.
     */
    internal val lambda_4: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -2012746600, false, `ComposableSingletons$NotePlayListScreenKt$5`.INSTANCE
    ) as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_5: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1412019482, false, `ComposableSingletons$NotePlayListScreenKt$6`.INSTANCE
    ) as Function3<RowScope, Composer, Int, Unit>
    /**
     * lambda_6 and lambda_7 take a LazyItemScope receiver, so they fit lazy list item content.
     */
    internal val lambda_6: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        -324819280, false, `ComposableSingletons$NotePlayListScreenKt$7`.INSTANCE
    ) as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_7: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        -1276362969, false, `ComposableSingletons$NotePlayListScreenKt$8`.INSTANCE
    ) as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_8: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1953027352, false, `ComposableSingletons$NotePlayListScreenKt$9`.INSTANCE
    ) as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_9: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1555132570, false, `ComposableSingletons$NotePlayListScreenKt$10`.INSTANCE
    ) as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_10: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1450656816, false, `ComposableSingletons$NotePlayListScreenKt$2`.INSTANCE
    ) as Function2<Composer, Int, Unit>
}
