/*
 * Draws compact Row content: a 16dp search icon, a 6dp gap and the small-body text "单播音" (single
 * voice).
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ComposableSingletonsSectionEditScreenKt29 {

    @Composable
    fun RowScope.invoke() {
        // The null description leaves the icon decorative for accessibility services, while the
        // text beside it carries the label.
        Icon(Icons.Default.Search, null, Modifier.size(16.dp))
        // The spacer sets the gap between icon and text, since a Row adds no spacing between
        // children by default.
        Spacer(Modifier.width(6.dp))
        Text("单播音", style = MaterialTheme.typography.bodySmall)
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsSectionEditScreenKt29()
    }
}
