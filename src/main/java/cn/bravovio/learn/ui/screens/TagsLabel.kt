package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 标签标签
 */
val TagsLabel: @Composable () -> Unit = {
    Text("\u6807\u7b7e\uff08\u7528\u9017\u53f7\u5206\u9694\uff09")
}
