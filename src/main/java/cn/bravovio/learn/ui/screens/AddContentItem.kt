/*
 * Renders a card for adding a new paragraph to the section being edited. Its two buttons sit side
 * by side and both call SectionEditViewModel.addParagraph, each with a different mode number. The
 * class holds only the view model. Its composable invoke takes a LazyItemScope, so it is emitted
 * as an item of a lazy list. Nothing is remembered here, so the new paragraph shows up only after
 * the view model updates its own state.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.viewmodel.SectionEditViewModel

internal class AddContentItem(
    private val viewModel: SectionEditViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Add content card
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            ) {
                Text(
                    text = "添加新内容",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleSmall,
                )
                Spacer(modifier = Modifier.height(6.dp))
                // This helper text explains the two modes. In single mode each shown entry maps to
                // one announcement; in multiple mode one shown entry can map to several.
                Text(
                    text = "选择播音模式：单播音（每条显示对应一个播音）或多播音（单条显示可对应多个播音）",
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Both buttons take weight 1f, so they split whatever width is left after the 8.dp
                // gap equally.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Passes mode 1 to addParagraph; the label marks this as the
                    // single-announcement option.
                    OutlinedButton(
                        onClick = { viewModel.addParagraph(1) },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(8.dp),
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                    ) {
                        Text(text = "单播音")
                    }
                    // Passes mode 2 to addParagraph; the label marks this as the
                    // multiple-announcement option.
                    OutlinedButton(
                        onClick = { viewModel.addParagraph(2) },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(8.dp),
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                    ) {
                        Text(text = "多播音")
                    }
                }
            }
        }
    }
}
