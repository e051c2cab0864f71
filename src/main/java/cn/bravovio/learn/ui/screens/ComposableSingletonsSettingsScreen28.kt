package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import cn.bravovio.learn.config.AppConfig

/**
 * Shows the app's own version, e.g. "版本号: 6.1.0".
 */
val appVersionSubtitle: @Composable (() -> Unit) = {
    Text(text = "版本号: ${AppConfig.APP_VERSION}")
}
