/*
 * Draws Row content shaped like the single-voice label: a 16dp settings icon, a 6dp gap and the
 * small-body text "多播音" (multi voice).
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ComposableSingletonsSectionEditScreenKt30 {

    @Composable
    fun RowScope.invoke() {
        // The icon size and spacer width are the same as in the single-voice label, so both
        // variants render at identical dimensions.
        Icon(Icons.Default.Settings, null, Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        // The bodySmall style is read from the current MaterialTheme when this composes.
        Text("多播音", style = MaterialTheme.typography.bodySmall)
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsSectionEditScreenKt30()
    }
}
