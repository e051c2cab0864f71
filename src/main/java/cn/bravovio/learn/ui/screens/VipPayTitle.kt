/*
 * Shows a fixed Chinese title at default weight, unlike the bold TextEditTitle.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun VipPayTitle() {
    Text("会员购买")
}
