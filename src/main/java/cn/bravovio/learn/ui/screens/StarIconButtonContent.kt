/*
 * Lays out the content of an open-membership button: a small star icon followed by its label.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object StarIconButtonContent {
    /**
     * 开通会员按钮
     */
    @Composable
    fun RowScope.Content() {
        // With contentDescription null the icon is decorative; it is 16dp and its default tint
        // follows the surrounding content color.
        Icon(
            imageVector = Icons.Default.Star,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        // A 4dp horizontal gap separates the icon from the label.
        Spacer(Modifier.width(4.dp))
        Text(
            text = "开通会员",
        )
    }
}
