/*
 * Draws the section information block: a coloured heading above an outlined text field that shows
 * the section name from the UI state and sends each edit to the view model through
 * SectionEditNameChangeHandler. The field is controlled, so its text changes only after the view
 * model publishes a new name into the state and this composable recomposes.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.viewmodel.SectionEditUiState
import cn.bravovio.learn.viewmodel.SectionEditViewModel

@Composable
internal fun ColumnScope.SectionEditCardContent(
    viewModel: SectionEditViewModel,
    uiState: State<SectionEditUiState>
) {
    // Padding of 20dp on every side, with top and start alignment, keeps the heading and the field
    // stacked at the card's upper left.
    Column(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("章节信息", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold, color = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.height(12.dp))
            // Reading uiState.value here ties this composable to the state, so a new name in the
            // state redraws the field.
            val name = uiState.value.name
            val onNameChange = SectionEditNameChangeHandler(viewModel)
            // The field's label comes from ComposableSingletonsSectionEditScreenKt27.INSTANCE,
            // wrapped as a composable lambda.
            val nameLabel: @Composable () -> Unit = { ComposableSingletonsSectionEditScreenKt27.INSTANCE.invoke() }
            OutlinedTextField(
                value = name,
                onValueChange = onNameChange,
                modifier = Modifier.fillMaxWidth(),
                label = nameLabel,
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.5f)
                )
            )
        }
}
