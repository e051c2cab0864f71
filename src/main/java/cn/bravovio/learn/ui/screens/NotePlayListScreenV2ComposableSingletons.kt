/*
 * Holds composable lambdas as fields of one object, so each lambda is built once and every caller
 * gets the same instance. @JvmField makes each one a plain static field with no getter. The
 * receiver type decides where each lambda can run. RowScope lambdas need a Row-style scope, and
 * LazyItemScope lambdas need a lazy-list item.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object NotePlayListScreenV2ComposableSingletons {
    @JvmField
    val lambda_1: @Composable () -> Unit = {
    }
    @JvmField
    val lambda_2: @Composable () -> Unit = {
    }
    @JvmField
    val lambda_3: @Composable () -> Unit = {
    }
    @JvmField
    val lambda_4: @Composable () -> Unit = {
    }
    @JvmField
    val lambda_5: @Composable () -> Unit = {
    }
    @JvmField
    val lambda_6: @Composable RowScope.() -> Unit = {
    }
    /**
     * Points at the top-level Reload label value, so this field and that value are the same
     * object.
     */
    @JvmField
    val lambda_7: @Composable RowScope.() -> Unit = NotePlayListScreenV2Lambda7
    /**
     * Points at the top-level loading footer, so a lazy list can pass this field as one item's
     * content.
     */
    @JvmField
    val lambda_8: @Composable LazyItemScope.() -> Unit = NotePlayListScreenV2Lambda8
    @JvmField
    val lambda_9: @Composable LazyItemScope.() -> Unit = {
    }
    @JvmField
    val lambda_10: @Composable RowScope.() -> Unit = {
    }
}
