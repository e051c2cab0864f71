package cn.bravovio.learn.ui.screens

import android.os.Build
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Shows the device's Android release and API level, e.g. "版本号: 14 (SDK 34)".
 */
val appVersionSubtitle: @Composable (() -> Unit) = {
    Text(text = "版本号: ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})")
}
