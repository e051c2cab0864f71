/*
 * Composable lambda drawing the ic_policy drawable through a named painter argument, with "社区规范"
 * as its content description.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import cn.bravovio.learn.R

val communityGuidelinesIcon: @Composable (() -> Unit) = {
    Icon(
        painter = painterResource(R.drawable.ic_policy),
        contentDescription = "社区规范"
    )
}
