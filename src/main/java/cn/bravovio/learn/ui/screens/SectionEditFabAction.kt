/*
 * Draws a floating action button that calls the navigation callback with null as the first
 * argument and the stored note id as the second.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable

/**
 * 添加小节FAB操作
 */
class SectionEditFabAction(
    private val onNavigateToSectionEdit: (Int?, Int) -> Unit,
    private val noteId: Int
) {
    @Composable
    operator fun invoke() {
        FloatingActionButton(
            onClick = { onNavigateToSectionEdit(null, noteId) },
            content = { }
        )
    }
}
