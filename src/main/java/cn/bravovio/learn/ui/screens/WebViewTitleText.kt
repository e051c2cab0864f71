/*
 * Shows the current web view title from the shared pay state and recomposes whenever that title
 * changes.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cn.bravovio.learn.viewmodel.VipPayState

@Composable
fun WebViewTitleText(vipPayState: State<VipPayState>) {
    Text(vipPayState.value.webViewTitle)
}
