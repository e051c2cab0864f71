package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Each field forwards the lambda held by its matching object, so the same instance is shared.
 */
object VipPayScreenSingletons {
    @JvmField
    val lambda1: @Composable () -> Unit =
        VipPayScreenLambda1.lambda
    @JvmField
    val lambda2: @Composable () -> Unit =
        VipPayScreenLambda2.lambda
    @JvmField
    val lambda3: @Composable LazyItemScope.() -> Unit =
        VipPayScreenLambda3.lambda
    @JvmField
    val lambda4: @Composable RowScope.() -> Unit =
        VipPayScreenLambda4.lambda
    @JvmField
    val lambda5: @Composable RowScope.() -> Unit =
        VipPayScreenLambda5.lambda
    @JvmField
    val lambda6: @Composable () -> Unit =
        VipPayScreenLambda6.lambda
    @JvmField
    val lambda7: @Composable RowScope.() -> Unit =
        VipPayScreenLambda7.lambda
    @JvmField
    val lambda8: @Composable RowScope.() -> Unit =
        VipPayScreenLambda8.lambda
    /**
     * The receiver type has to match the scope of the slot the lambda is passed into.
     */
    @JvmField
    val lambda9: @Composable ColumnScope.() -> Unit =
        VipPayScreenLambda9.lambda
}
