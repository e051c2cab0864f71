/*
 * Supplies one text label as a RowScope lambda, for slots taking Row-scoped content.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val viewUserAgreementText: @Composable (RowScope.() -> Unit) = {
    Text(text = "查看用户协议")
}
