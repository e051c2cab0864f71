package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.R

// 缓存的 composable lambda
private val audioPlayerContent1: @Composable () -> Unit = {
    Text("正在播放")
}

/**
 * A top-level val, so every recomposition gets this same lambda instance rather than a new one.
 */
private val audioPlayerContent2: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "返回"
    )
}

private val audioPlayerContent3: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = "更多选项"
    )
}

private val audioPlayerContent4: @Composable () -> Unit = {
    Text("播放列表")
}

/**
 * Previous and next are 36dp, above the Icon default of 24dp.
 */
private val audioPlayerContent5: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_previous),
        contentDescription = "上一首",
        modifier = Modifier.size(36.dp)
    )
}

private val audioPlayerContent6: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_next),
        contentDescription = "下一首",
        modifier = Modifier.size(36.dp)
    )
}

/**
 * No size modifier, so this stays at the Icon default, unlike the 36dp transport icons.
 */
private val audioPlayerContent7: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_play_list2),
        contentDescription = "播放列表"
    )
}
