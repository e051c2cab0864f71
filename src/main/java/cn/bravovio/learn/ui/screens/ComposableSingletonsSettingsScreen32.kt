/*
 * Draws the ic_security drawable from the app's resources as an icon, described to screen readers
 * as resetting the agreement.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import cn.bravovio.learn.R

internal object ComposableSingletonsSettingsScreen32 {
    @Composable
    operator fun invoke() {
        Icon(painterResource(R.drawable.ic_security), "重置协议")
    }
}
