/*
 * Builds the settings screen as a scrollable column of clickable list rows inside a Scaffold whose
 * top bar holds a back button. The screen keeps no navigation logic of its own: each row hands its
 * click to a callback from the caller, and most callbacks default to doing nothing, so an unwired
 * row is inert. SettingsViewModel decides whether the two push rows appear and runs logout, which
 * receives the login navigation as its completion callback. The three document rows open a web
 * view with a fixed title and address.
 */
package cn.bravovio.learn.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.bravovio.learn.viewmodel.AgreementViewModel
import cn.bravovio.learn.viewmodel.SettingsViewModel

/**
 * Shared row layout: a title and subtitle, with the whole row clickable, followed by its own
 * divider so stacked items stay visually separated.
 */
@Composable
private fun SettingsItem(
    title: String,
    subtitle: String,
    onClick: () -> Unit
) {
    ListItem(
        headlineContent = { Text(title) },
        supportingContent = { Text(subtitle) },
        modifier = Modifier.clickable(onClick = onClick)
    )

    HorizontalDivider()
}

/**
 * 清除隐私协议状态并显示提示
 */
private fun clearAgreementStatusAndNotify(viewModel: AgreementViewModel, context: Context) {
    // The reset goes through the view model with the given context; the long toast then tells the
    // user that the agreement page returns after a restart.
    viewModel.clearAgreementStatus(context)
    Toast.makeText(context, "隐私协议状态已重置，重启应用将重新显示协议页面", Toast.LENGTH_LONG).show()
}

/**
 * The opt-in is required because TopAppBar is an experimental Material 3 API. The default
 * viewModel() returns the instance scoped to the current ViewModelStoreOwner, so recompositions
 * reuse the same SettingsViewModel.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    onNavigateBack: () -> Unit,
    onNavigateToLogin: () -> Unit,
    onNavigateToPushSettings: () -> Unit = {},
    onNavigateToPushTest: () -> Unit = {},
    onNavigateToWebView: (title: String, url: String) -> Unit = { _, _ -> },
    onNavigateToFeedback: () -> Unit = {}, // 反馈与求助
    onNavigateToPersonalization: () -> Unit = {},
    onNavigateToChangePassword: () -> Unit = {},
    onNavigateToAccountSecurity: () -> Unit = {},
    onNavigateToCustomerService: () -> Unit,
    viewModel: SettingsViewModel = viewModel()
) {
    // The padding values from the Scaffold are applied to the column below, which keeps the rows
    // from being drawn under the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = lambda_1,
                navigationIcon = {
                    IconButton(onClick = onNavigateBack, content = lambda_2)
                }
            )
        }
    ) { paddingValues ->
        val scrollState = rememberScrollState()
        
        // Scrolling uses remembered state, so the scroll position survives recomposition and long
        // lists stay reachable on short screens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // isAdmin is read during composition, so the two push rows are shown only while it
            // returns true and are checked again on each recomposition.
            if(viewModel.isAdmin()){
                ListItem(
                    headlineContent = lambda_3,
                    supportingContent = lambda_4,
                    leadingContent = lambda_5,
                    modifier = Modifier.clickable(onClick = onNavigateToPushSettings)
                )
                // Each row is followed by its own divider, so removing a row also means removing
                // the divider after it.
                HorizontalDivider()

                // 推送测试入口
                ListItem(
                    headlineContent = lambda_6,
                    supportingContent = lambda_7,
                    leadingContent = lambda_8,
                    modifier = Modifier.clickable(onClick = onNavigateToPushTest)
                )
                HorizontalDivider()
            }
            // 首个设置项：个性化
            ListItem(
                headlineContent = lambda_9,
                supportingContent = lambda_10,
                leadingContent = lambda_11,
                modifier = Modifier.clickable(onClick = onNavigateToPersonalization)
            )
            HorizontalDivider()

            ListItem(
                headlineContent = lambda_12,
                supportingContent = lambda_13,
                leadingContent = lambda_14,
                modifier = Modifier.clickable(onClick = onNavigateToChangePassword)
            )
            HorizontalDivider()
            ListItem(
                headlineContent = lambda_15,
                supportingContent = lambda_16,
                leadingContent = lambda_17,
                modifier = Modifier.clickable(onClick = onNavigateToAccountSecurity)
            )
            HorizontalDivider()
            ListItem(
                headlineContent = lambda_18,
                supportingContent = lambda_19,
                leadingContent = lambda_20,
                modifier = Modifier.clickable(onClick = onNavigateToCustomerService)
            )
            HorizontalDivider()
            ListItem(
                headlineContent = lambda_21,
                supportingContent = lambda_22,
                leadingContent = lambda_23,
                modifier = Modifier.clickable(onClick = onNavigateToFeedback)
            )
            HorizontalDivider()


            // A 16 dp gap separates the account and help rows above from the document rows below.
            Spacer(Modifier.height(16.dp))

            // Each document row passes a fixed title and address to onNavigateToWebView; with the
            // default no-op callback, tapping it does nothing.
            ListItem(
                headlineContent = lambda_24,
                supportingContent = lambda_25,
                leadingContent = lambda_26,
                modifier = Modifier.clickable { onNavigateToWebView("隐私政策", "https://docs.example/articles/category/app/privacy_policy") }
            )
            HorizontalDivider()

            ListItem(
                headlineContent = lambda_27,
                supportingContent = lambda_28,
                leadingContent = lambda_29,
                modifier = Modifier.clickable { onNavigateToWebView("用户协议", "http://docs.example/articles/category/app/user_agreement") }
            )
            HorizontalDivider()

            ListItem(
                headlineContent = lambda_30,
                supportingContent = lambda_31,
                leadingContent = lambda_32,
                modifier = Modifier.clickable { onNavigateToWebView("社区规范", "http://docs.example/articles/category/app/community_guidelines") }
            )
            HorizontalDivider()

            // The logout row has no subtitle. Navigation to login is handed to logout as a
            // callback, so it happens only when the view model invokes it, not directly on tap.
            ListItem(
                headlineContent = lambda_42,
                leadingContent = lambda_43,
                modifier = Modifier.clickable { viewModel.logout { onNavigateToLogin() } }
            )

            // The trailing divider closes the list after the last row, matching the rows above.
            HorizontalDivider()
        }
    }
}
