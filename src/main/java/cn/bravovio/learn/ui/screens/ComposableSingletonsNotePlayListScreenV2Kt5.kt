/*
 * Icon drawn from the app's ic_report drawable via painterResource, labeled "举报笔记" (report note)
 * for accessibility.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import cn.bravovio.learn.R

internal val reportNoteIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_report), contentDescription = "举报笔记")
}
