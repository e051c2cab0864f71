/*
 * Shows a form for a new password and its confirmation, backed by ChangePasswordViewModel.uiState.
 * Each keystroke stores the text in local state and calls updateFormValidation with both current
 * values; field errors come back through passwordError and confirmPasswordError. Submitting from
 * the button or the keyboard's Done action clears focus and calls changePassword. When
 * uiState.isSuccess becomes true, the screen shows a toast, calls clearSuccess and then onBack.
 * Fixed labels, placeholders and cards come from members of
 * `ComposableSingletons$ChangePasswordScreenKt`.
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
import androidx.compose.foundation.text.KeyboardActions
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.bravovio.learn.viewmodel.ChangePasswordViewModel

/**
 * 修改密码页面：新密码与确认密码，校验通过后提交，成功后返回
 *
 * It lives in this file because ChangePasswordScreenKt.kt holds the object
 * `ComposableSingletons$ChangePasswordScreenKt`, the class the compiler makes for a file named
 * ChangePasswordScreen.kt.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChangePasswordScreen(
    onBack: () -> Unit,
    viewModel: ChangePasswordViewModel = viewModel()
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Errors, loading and success all arrive through this one collected state object.
    val uiState by viewModel.uiState.collectAsState()
    // Field texts live in the composable through remember rather than in the view model, so they
    // survive recomposition but not a configuration change.
    val password = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    // Each visibility flag is passed as a whole MutableState to its trailing-icon composable, so
    // that composable can change it; the field reads it to choose between plain and masked text.
    val passwordVisible = remember { mutableStateOf(false) }
    val confirmPasswordVisible = remember { mutableStateOf(false) }
    val singletons = `ComposableSingletons$ChangePasswordScreenKt`

    // This one path is shared by the button and the Done key. It reads both fields at the moment
    // of the call and passes them to changePassword.
    fun submit() {
        focusManager.clearFocus()
        viewModel.changePassword(password.value, confirmPassword.value)
    }

    // The effect is keyed on isSuccess, so it reruns whenever the flag changes. The if lets only a
    // change to true act. clearSuccess runs before onBack, which resets the flag in the view model
    // as the screen leaves.
    LaunchedEffect(uiState.isSuccess) {
        if (uiState.isSuccess) {
            // When the view model supplies no successMessage, the fixed text is used instead.
            Toast.makeText(context, uiState.successMessage ?: "密码修改成功", Toast.LENGTH_SHORT).show()
            viewModel.clearSuccess()
            onBack()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = singletons.`lambda-1`,
                navigationIcon = { IconButton(onClick = onBack, content = singletons.`lambda-2`) }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // This card takes the primaryContainer colour, and its content is the lambda-3 member.
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
                content = singletons.`lambda-3`
            )

            // The password field passes its new text `it` together with the current confirmation,
            // so validation always sees the pair as it will be after this keystroke.
            OutlinedTextField(
                value = password.value,
                onValueChange = {
                    password.value = it
                    viewModel.updateFormValidation(it, confirmPassword.value)
                },
                label = singletons.`lambda-4`,
                placeholder = singletons.`lambda-5`,
                visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                trailingIcon = { PasswordVisibilityButton(passwordVisible) },
                isError = uiState.passwordError != null,
                supportingText = uiState.passwordError?.let { { Text(it) } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )

            OutlinedTextField(
                value = confirmPassword.value,
                onValueChange = {
                    confirmPassword.value = it
                    viewModel.updateFormValidation(password.value, it)
                },
                label = singletons.`lambda-6`,
                placeholder = singletons.`lambda-7`,
                visualTransformation = if (confirmPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                trailingIcon = { ConfirmPasswordVisibilityButton(confirmPasswordVisible) },
                isError = uiState.confirmPasswordError != null,
                supportingText = uiState.confirmPasswordError?.let { { Text(it) } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { submit() }),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )

            // General failures from changePassword appear under both fields, separate from the
            // per-field errors.
            uiState.errorMessage?.let {
                Text(it, color = MaterialTheme.colorScheme.error)
            }

            // The button is disabled while a request is running, and its label is replaced by a
            // small spinner.
            Button(
                onClick = { submit() },
                enabled = !uiState.isLoading,
                modifier = Modifier.fillMaxWidth()
            ) {
                if (uiState.isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Text("确认修改")
                }
            }

            // The final card's content is the lambda-8 member.
            Card(modifier = Modifier.fillMaxWidth(), content = singletons.`lambda-8`)
        }
    }
}
