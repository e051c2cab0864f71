/*
 * Collects free-text feedback and a contact email, and passes both, trimmed, to
 * FeedbackViewModel.submitFeedback. The screen reacts to the view model's uiState flow. isLoading
 * disables the submit button and replaces its label with a spinner. errorMessage and
 * successMessage are each shown once as a toast and then cleared through the view model. A success
 * message also calls onBack, so the page closes itself once the view model reports success. The
 * two field values live only in this composition and are lost when the screen leaves.
 */
package cn.bravovio.learn.ui.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.bravovio.learn.viewmodel.FeedbackViewModel

/**
 * 意见反馈页：反馈内容与联系邮箱，提交到 complain/push
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedbackScreen(
    onBack: () -> Unit,
    viewModel: FeedbackViewModel = viewModel()
) {
    // The context is used for the toasts and is also handed to submitFeedback.
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    // Field text is remembered here rather than held in the view model, so the view model only
    // sees it when the user submits.
    var feedbackText by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    // The derivedStateOf block reads feedbackText, email and uiState, so canSubmit is recomputed
    // whenever any of them changes. Whitespace-only input counts as blank, so "   " keeps the
    // button disabled, which agrees with the trim applied on submit.
    val canSubmit by remember { derivedStateOf { feedbackText.isNotBlank() && email.isNotBlank() && !uiState.isLoading } }

    // The effect is keyed on the message text, so it runs once for each distinct error. Clearing
    // the message removes the effect, which lets the same text toast again if it is set later.
    uiState.errorMessage?.let { error ->
        LaunchedEffect(error) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            viewModel.clearErrorMessage()
        }
    }
    // The order is toast, then clear, then onBack. Running onBack inside the keyed effect makes it
    // fire once per success message, not on every recomposition.
    uiState.successMessage?.let { msg ->
        LaunchedEffect(msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            viewModel.clearSuccessMessage()
            onBack()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsFeedbackScreen.lambda1,
                navigationIcon = { IconButton(onClick = onBack, content = ComposableSingletonsFeedbackScreen.lambda2) }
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
            Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)) {
                with(FeedbackHeaderContent) { invoke() }
            }
            // With minLines = 5 the feedback box starts tall and then grows with its content.
            OutlinedTextField(
                value = feedbackText,
                onValueChange = { feedbackText = it },
                label = { FeedbackContentLabel() },
                placeholder = { FeedbackDetailPlaceholder() },
                minLines = 5,
                modifier = Modifier.fillMaxWidth()
            )
            // The Email keyboard type only changes the soft keyboard. Nothing here checks the
            // address format, so any non-blank text counts toward canSubmit.
            OutlinedTextField(
                value = email,
                onValueChange = { email = it },
                label = { FeedbackEmailLabel() },
                placeholder = { FeedbackEmailPlaceholder() },
                leadingIcon = { FeedbackEmailIcon() },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                modifier = Modifier.fillMaxWidth()
            )
            // Both values are trimmed before the call, so leading and trailing spaces never reach
            // the view model.
            Button(
                onClick = { viewModel.submitFeedback(context, feedbackText.trim(), email.trim()) },
                enabled = canSubmit,
                modifier = Modifier.fillMaxWidth()
            ) {
                // canSubmit already disables the button while loading; the spinner takes the
                // label's place so the pending request stays visible.
                if (uiState.isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Text("提交反馈")
                }
            }
            Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)) {
                with(FeedbackTipContent) { invoke() }
            }
        }
    }
}
