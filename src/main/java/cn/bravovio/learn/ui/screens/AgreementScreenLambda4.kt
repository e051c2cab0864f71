package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * “查看用户协议”按钮内容
 */
internal val AgreementScreenLambda4: @Composable RowScope.() -> Unit = {
    Text("查看用户协议")
}
