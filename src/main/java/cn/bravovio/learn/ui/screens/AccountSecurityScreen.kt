package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.bravovio.learn.viewmodel.AccountSecurityViewModel

/**
 * 账号与安全页面：注销账号（确认后注销，成功后进入登录页）
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountSecurityScreen(
    onNavigateBack: () -> Unit,
    onNavigateToLogin: () -> Unit,
    viewModel: AccountSecurityViewModel = viewModel()
) {
    val uiState by viewModel.uiState.collectAsState()

    LaunchedEffect(uiState.isSuccess) {
        if (uiState.isSuccess) onNavigateToLogin()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { AccountSecurityTitle() },
                navigationIcon = { IconButton(onClick = onNavigateBack) { AccountSecurityBackIcon() } }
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
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
            ) { AccountSecurityHeaderContent() }

            Button(
                onClick = { viewModel.showLogoffDialog() },
                enabled = !uiState.isLoading,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                modifier = Modifier.fillMaxWidth()
            ) {
                if (uiState.isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Text("注销账号")
                }
            }

            uiState.errorMessage?.let { error ->
                Text(error, color = MaterialTheme.colorScheme.error)
                OutlinedButton(onClick = { viewModel.retryLogoff() }, modifier = Modifier.fillMaxWidth()) {
                    Text("重试")
                }
            }

            Card(modifier = Modifier.fillMaxWidth()) { AccountSecurityTipsContent() }
        }
    }

    if (uiState.showLogoffDialog) {
        AlertDialog(
            onDismissRequest = { viewModel.hideLogoffDialog() },
            title = { ConfirmDeleteTitleRow() },
            text = AccountSecurityScreenLambda8,
            confirmButton = {
                Button(
                    onClick = { viewModel.logoffAccount() },
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
                ) { ConfirmDeleteButtonLabel() }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.hideLogoffDialog() }) { CancelButtonLabel() }
            }
        )
    }
}
