/*
 * Renders a full-width lazy-list row holding a small progress indicator. The 16dp padding on each
 * side around the 24dp indicator makes the row at least 56dp tall. The indicator is indeterminate
 * because no progress value is passed.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsCategoryScreenKt4 {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Box(
                modifier = Modifier.Companion.fillMaxWidth().padding(16.dp),
                contentAlignment = Alignment.Companion.Center
        ) { CircularProgressIndicator(modifier = Modifier.Companion.size(24.dp)) }
    }
}
