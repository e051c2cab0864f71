package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.R

// 缓存的 composable lambda
private val articleDetailContent1: @Composable () -> Unit = {
    Text(text = "文章详情")
}

/**
 * RowScope receiver lets this fill a Row slot; the -3dp offset pulls the label back toward the
 * 20dp arrow.
 */
private val articleDetailContent2: @Composable RowScope.() -> Unit = {
    Icon(
        painterResource(R.drawable.outline_keyboard_arrow_left_24), "返回",
        modifier = Modifier.size(20.dp)
    )
    Text(
        "返回",
        modifier = Modifier.offset(x = (-3).dp)
    )
}

/**
 * Sized 22dp, 2dp larger than the back arrow; its description is the only label.
 */
private val articleDetailContent3: @Composable RowScope.() -> Unit = {
    Icon(
        painterResource(R.drawable.outline_digit_one_hand_drawn_24), "上一节笔记",
        modifier = Modifier.size(22.dp)
    )
}
