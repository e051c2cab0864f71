package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * “查看隐私政策”按钮内容
 */
internal val AgreementScreenLambda5: @Composable RowScope.() -> Unit = {
    Text("查看隐私政策")
}
