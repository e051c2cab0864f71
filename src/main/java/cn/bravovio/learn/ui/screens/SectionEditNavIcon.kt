/*
 * Back-arrow icon button whose tap only calls the caller's onNavigateBack callback, holding no
 * state of its own.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun SectionEditNavIcon(onNavigateBack: () -> Unit) {
    IconButton(onClick = onNavigateBack) { Icon(Icons.Default.ArrowBack, null) }
}
