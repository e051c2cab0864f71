package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import cn.bravovio.learn.R

// 缓存的 composable lambda
private val playlistContent1: @Composable () -> Unit = {
    Text("播放列表")
}

/**
 * Same icon and description as the player screen's back button, but a separate lambda private to
 * this file.
 */
private val playlistContent2: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "返回"
    )
}

private val playlistContent3: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = "更多选项"
    )
}

/**
 * Unlike the player screen's copies, these previous and next icons set no size and render at the
 * default.
 */
private val playlistContent4: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_previous),
        contentDescription = "上一首"
    )
}

private val playlistContent5: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_next),
        contentDescription = "下一首"
    )
}
