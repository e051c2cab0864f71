/*
 * Composable lambda drawing ic_feedback, the same drawable the contact-support icon uses,
 * described as "意见反馈" for accessibility.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import cn.bravovio.learn.R

val feedbackIcon: @Composable (() -> Unit) = {
    Icon(
        painterResource(R.drawable.ic_feedback),
        contentDescription = "意见反馈",
    )
}
