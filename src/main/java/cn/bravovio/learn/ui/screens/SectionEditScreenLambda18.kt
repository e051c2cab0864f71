/*
 * Draws the default person icon at 18 dp, the same as the male-voice icon.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object SectionEditScreenLambda18 {
    val `lambda-18`: @Composable (() -> Unit) = @Composable {
        // With no contentDescription, accessibility services ignore this icon, so the adjacent
        // label alone has to identify the choice.
        Icon(
            imageVector = Icons.Default.Person,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
    }
}
