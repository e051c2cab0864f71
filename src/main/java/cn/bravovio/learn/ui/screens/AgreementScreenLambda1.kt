package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * “退出应用”按钮内容
 */
internal val AgreementScreenLambda1: @Composable RowScope.() -> Unit = {
    Text("退出应用")
}
