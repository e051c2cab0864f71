/*
 * Gathers the VIP pay screen's composable pieces as fixed lambda fields; lambda1 to lambda8 each
 * wrap one call to a named composable, and lambda9 points at a lambda held elsewhere. The receiver
 * types differ, plain, RowScope, LazyItemScope or ColumnScope, so each lambda can be used where
 * that receiver is expected.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Each field calls its matching piece once, so the same instance is shared.
 */
object VipPayScreenSingletons {
    @JvmField
    val lambda1: @Composable () -> Unit = { VipPayTitle() }
    @JvmField
    val lambda2: @Composable () -> Unit = { VipPayBackIcon() }
    @JvmField
    val lambda3: @Composable LazyItemScope.() -> Unit = { VipBenefitsItem() }
    @JvmField
    val lambda4: @Composable RowScope.() -> Unit = { AgreeAndSubscribeText() }
    @JvmField
    val lambda5: @Composable RowScope.() -> Unit = { CancelButtonText() }
    @JvmField
    val lambda6: @Composable () -> Unit = { ServiceAgreementText() }
    @JvmField
    val lambda7: @Composable RowScope.() -> Unit = { CloseButtonText() }
    @JvmField
    val lambda8: @Composable RowScope.() -> Unit = { SubscribeNowButtonText() }
    /**
     * Reuses VipPayScreenLambda9's instance directly instead of wrapping it in a new lambda.
     */
    @JvmField
    val lambda9: @Composable ColumnScope.() -> Unit =
        VipPayScreenLambda9.lambda
}
