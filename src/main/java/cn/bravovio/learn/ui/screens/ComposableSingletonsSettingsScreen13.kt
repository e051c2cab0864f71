/*
 * Composable lambda drawing the ic_feedback drawable as an icon, with "联系客服" as its accessibility
 * content description.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import cn.bravovio.learn.R

val contactSupportIcon: @Composable (() -> Unit) = {
    Icon(
        painterResource(R.drawable.ic_feedback),
        contentDescription = "联系客服",
    )
}
