package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 字数限制会员提示消息
 */
val CharLimitMemberMessage: @Composable () -> Unit = {
    Text("\u666e\u901a\u7528\u6237\u5355\u4e2a\u6316\u7a7a\u7b14\u8bb0\u6700\u591a1000\u5b57\u3002\u60a8\u5df2\u8d85\u8fc7\u9650\u5236\uff0c\u9700\u8981\u5f00\u901a\u4f1a\u5458\u624d\u80fd\u4fdd\u5b58\u3002\n\n\u4f1a\u5458\u7528\u6237\u65e0\u5b57\u6570\u9650\u5236\uff0c\u7acb\u5373\u5f00\u901a\u4eab\u53d7\u66f4\u591a\u6743\u76ca\u3002")
}
