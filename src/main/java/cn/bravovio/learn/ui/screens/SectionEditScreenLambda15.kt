/*
 * Provides a composable that shows only the plain label "男声" (male voice).
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object SectionEditScreenLambda15 {
    val `lambda-15`: @Composable (() -> Unit) = @Composable {
        Text("男声")
    }
}
