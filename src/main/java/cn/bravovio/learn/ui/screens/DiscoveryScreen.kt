/*
 * Shows the discovery screen: a box filling all available space with the label 发现 centred in it.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * 发现页面
 */
@Composable
fun DiscoveryScreen() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(text = "发现")
    }
}
