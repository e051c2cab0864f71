/*
 * Icon drawn from the app's ic_report drawable, described as "Report chapter" for screen readers.
 * painterResource loads the drawable during composition, so this must run inside a composable.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import cn.bravovio.learn.R

internal val NotePlayScreenLambda2: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_report),
        contentDescription = "举报章节",
        modifier = Modifier
    )
}
