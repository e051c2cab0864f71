/*
 * Draws a back-arrow icon button that passes clicks straight to the caller's onNavigateBack. It
 * holds no state, and its label text serves as the icon's accessibility description.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
private fun NavigateBackButton(
    onNavigateBack: () -> Unit,
) {
    IconButton(onClick = onNavigateBack) {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "返回"
        )
    }
}
