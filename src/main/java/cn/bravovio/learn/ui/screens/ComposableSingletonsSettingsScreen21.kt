/*
 * Composable slot lambda rendering the fixed string "查看服务条款和使用协议" as Text.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val userAgreementSubtitle: @Composable (() -> Unit) = {
    Text(text = "查看服务条款和使用协议")
}
