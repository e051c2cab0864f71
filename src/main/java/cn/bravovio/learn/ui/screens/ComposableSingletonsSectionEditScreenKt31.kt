/*
 * Draws a loading block: an indeterminate 48dp progress ring with a 4dp stroke above the text
 * "加载中..." (loading), padded by 24dp on every side.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ComposableSingletonsSectionEditScreenKt31 {

    @Composable
    fun ColumnScope.invoke() {
        // The ColumnScope receiver leaves horizontal alignment to the caller's column, so this
        // inner Column sets its own centering to align the ring and the text with each other.
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(modifier = Modifier.size(48.dp), strokeWidth = 4.dp)
            // A fixed 16dp vertical gap separates the ring from the text.
            Spacer(Modifier.height(16.dp))
            Text("加载中...", style = MaterialTheme.typography.bodyMedium)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsSectionEditScreenKt31()
    }
}
