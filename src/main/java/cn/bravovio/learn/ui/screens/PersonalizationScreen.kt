/*
 * Shows one switch for personalised recommendations, backed by PersonalizationViewModel, among
 * several cards whose content comes from ComposableSingletonsPersonalizationScreen. The setting is
 * loaded with loadPersonalizationSettings when the screen first composes. Every change to the
 * switch goes to updatePersonalizationSetting together with the context. The screen keeps no copy
 * of the value and only reflects uiState. Which status card appears depends on
 * isPersonalizationEnabled, so that card swaps as soon as the view model's state changes.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.bravovio.learn.viewmodel.PersonalizationViewModel

/**
 * 个性化推荐开关页：开关状态保存在本地设置中
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PersonalizationScreen(
    onBack: () -> Unit,
    viewModel: PersonalizationViewModel = viewModel()
) {
    // The context is needed by both view model calls, the load and the update.
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on Unit, the load runs once when the screen enters composition, not on recomposition.
    // Leaving the screen and coming back runs it again.
    LaunchedEffect(Unit) {
        viewModel.loadPersonalizationSettings(context)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsPersonalizationScreen.lambda1,
                navigationIcon = { IconButton(onClick = onBack, content = ComposableSingletonsPersonalizationScreen.lambda2) }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Card(
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
                content = ComposableSingletonsPersonalizationScreen.lambda3
            )
            // The switch is controlled: checked comes only from uiState, so a tap shows the new
            // position only after the view model updates isPersonalizationEnabled. While isLoading
            // is true the switch is disabled and ignores taps.
            Card(modifier = Modifier.fillMaxWidth()) {
                ListItem(
                    headlineContent = { Text("个性化推荐") },
                    trailingContent = {
                        Switch(
                            checked = uiState.isPersonalizationEnabled,
                            onCheckedChange = { viewModel.updatePersonalizationSetting(context, it) },
                            enabled = !uiState.isLoading
                        )
                    }
                )
            }
            // Exactly one of these two cards is shown. It is chosen by the same flag that drives
            // the switch, so the two always change together.
            if (uiState.isPersonalizationEnabled) {
                Card(
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer),
                    content = ComposableSingletonsPersonalizationScreen.lambda6
                )
            } else {
                Card(
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
                    content = ComposableSingletonsPersonalizationScreen.lambda7
                )
            }
            // These two cards come after the status card and appear whatever the switch is set to.
            Card(
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
                content = ComposableSingletonsPersonalizationScreen.lambda4
            )
            Card(
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.tertiaryContainer),
                content = ComposableSingletonsPersonalizationScreen.lambda5
            )
        }
    }
}
