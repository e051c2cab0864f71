/*
 * Shows customer-service contact details from CustomerServiceViewModel: a QR code image loaded
 * from info.qrcode, and the email address as a button that opens a mail app. The body shows one
 * state in priority order: loading, loaded info, or a load failure with a retry button. The
 * top-bar action and the retry button both call loadCustomerService. sendFeedbackEmail builds the
 * mailto intent used by the email button.
 */
package cn.bravovio.learn.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.bravovio.learn.model.CustomerServiceInfo
import cn.bravovio.learn.viewmodel.CustomerServiceViewModel
import coil.compose.rememberAsyncImagePainter

/**
 * 客服页：客服二维码和邮箱；加载失败时可重试
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomerServiceScreen(
    onNavigateBack: () -> Unit,
    viewModel: CustomerServiceViewModel = viewModel()
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsCustomerServiceScreen.lambda1,
                navigationIcon = { IconButton(onClick = onNavigateBack, content = ComposableSingletonsCustomerServiceScreen.lambda2) },
                actions = { IconButton(onClick = { viewModel.loadCustomerService() }, content = ComposableSingletonsCustomerServiceScreen.lambda3) }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val info = uiState.info
            when {
                // The branch order matters. Loading hides earlier info while a reload runs. When
                // none of the three conditions holds, the column is left empty.
                uiState.isLoading -> ComposableSingletonsCustomerServiceScreen.lambda7(this)
                info != null -> {
                    Image(
                        painter = rememberAsyncImagePainter(info.qrcode),
                        contentDescription = "客服二维码",
                        modifier = Modifier.size(200.dp)
                    )
                    // The visible text is the address, and tapping it passes the whole info object
                    // to sendFeedbackEmail.
                    TextButton(onClick = { sendFeedbackEmail(context, info) }) {
                        Text(info.email)
                    }
                }
                // This branch is reached only when not loading and info is null, so the failure
                // text and retry replace the contact details.
                uiState.loadFailed -> {
                    ComposableSingletonsCustomerServiceScreen.lambda4(this)
                    ComposableSingletonsCustomerServiceScreen.lambda5(this)
                    Button(onClick = { viewModel.loadCustomerService() }, content = ComposableSingletonsCustomerServiceScreen.lambda6)
                }
            }
        }
    }
}

/**
 * 用邮件应用给客服邮箱写信
 */
private fun sendFeedbackEmail(context: Context, info: CustomerServiceInfo) {
    // ACTION_SENDTO with a mailto: URI limits the candidate apps to ones that handle email
    // addresses.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + info.email))
    // The chooser is given no title. FLAG_ACTIVITY_NEW_TASK allows starting it from a context that
    // is not an Activity.
    context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
