package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * “同意并继续”按钮内容
 */
internal val AgreementScreenLambda2: @Composable RowScope.() -> Unit = {
    Text("同意并继续")
}
