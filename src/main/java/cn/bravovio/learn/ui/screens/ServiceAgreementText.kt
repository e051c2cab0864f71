/*
 * Shows a fixed Chinese label and, having no RowScope receiver, fits anywhere.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun ServiceAgreementText() {
    Text("同意服务协议")
}
