/*
 * Shows the title meaning "contact customer service" as plain text.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable private fun CustomerServiceTitle() {
    Text("联系客服")
}
