/*
 * Composable slot lambda rendering the fixed string "用户协议" through Material3 Text.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val userAgreementTitle: @Composable (() -> Unit) = {
    Text(text = "用户协议")
}
