/*
 * Wraps VipBenefitsCard so it can only be called from a lazy list item scope.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.VipBenefitsItem() {
    VipBenefitsCard()
}
