/*
 * Composable lambda drawing the ic_security drawable as an icon, with "隐私政策" as its accessibility
 * content description.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import cn.bravovio.learn.R

val privacyPolicyIcon: @Composable (() -> Unit) = {
    Icon(
        painterResource(R.drawable.ic_security),
        contentDescription = "隐私政策",
    )
}
