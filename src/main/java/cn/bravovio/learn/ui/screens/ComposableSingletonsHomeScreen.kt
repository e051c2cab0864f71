/*
 * Holds composable lambdas for the home screen: a title text, a refresh icon from a drawable
 * resource, and add, edit and play icons from the Material icon set. Each is a top-level value
 * created once, so every slot given one of them receives the same lambda instance.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.R

internal val homeTitleText: @Composable (() -> Unit) = {
    Text(text = "首页")
}

/**
 * Unlike the other icons here, this one loads its image from an app drawable resource rather than
 * Icons.Default.
 */
internal val refreshIcon: @Composable (() -> Unit) = {
    Icon(painter = painterResource(id = R.drawable.ic_refresh), contentDescription = "刷新")
}

internal val createNoteIcon: @Composable (() -> Unit) = {
    Icon(imageVector = Icons.Default.Add, contentDescription = "创建笔记")
}

/**
 * Sized to 18 dp and tinted with the primary color. The color is read from MaterialTheme when the
 * lambda runs, so it follows the theme in effect where it is placed.
 */
internal val editNoteIcon: @Composable (() -> Unit) = {
    Icon(
        imageVector = Icons.Default.Edit,
        contentDescription = "编辑笔记",
        modifier = Modifier.size(18.dp),
        tint = MaterialTheme.colorScheme.primary,
    )
}

/**
 * At 20 dp, this is slightly larger than the edit icon, and it uses the secondary color instead of
 * the primary.
 */
internal val playIcon: @Composable (() -> Unit) = {
    Icon(
        imageVector = Icons.Default.PlayArrow,
        contentDescription = "播放",
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.secondary,
    )
}
