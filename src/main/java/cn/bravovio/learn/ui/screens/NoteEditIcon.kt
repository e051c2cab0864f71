/*
 * Draws an 18.dp edit icon with description as its accessibility label, tinted with the theme's
 * onSurfaceVariant color.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class NoteEditIcon(
    private val description: String,
    private val alpha: Float
) {
    /**
     * copy replaces the tint's alpha instead of scaling it, so an alpha of 0.5f gives half opacity
     * whatever the theme color's own alpha is.
     */
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.Edit,
            contentDescription = description,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = alpha)
        )
    }
}
