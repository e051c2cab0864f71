/*
 * Provides a composable that shows only the plain label "女声" (female voice).
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object SectionEditScreenLambda17 {
    val `lambda-17`: @Composable (() -> Unit) = @Composable {
        Text("女声")
    }
}
