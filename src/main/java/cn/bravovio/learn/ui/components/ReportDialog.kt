package cn.bravovio.learn.ui.components

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.bravovio.learn.model.ReportType
import cn.bravovio.learn.viewmodel.ReportViewModel

/**
 * 举报弹窗：选择举报类型、填写原因后提交
 * @param type 举报对象类型
 * @param id 举报对象ID
 * @param name 举报对象名称
 * @param onDismiss 关闭弹窗（提交成功后也调用）
 * @param onCancel 点击取消
 */
@Composable
fun ReportDialog(
    type: ReportType,
    id: Int,
    name: String,
    onDismiss: () -> Unit,
    onCancel: () -> Unit,
    viewModel: ReportViewModel = viewModel()
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()

    LaunchedEffect(viewModel) {
        viewModel.loadReportTypes()
    }

    // 提交成功：提示后关闭
    LaunchedEffect(uiState.isSuccess) {
        if (uiState.isSuccess) {
            Toast.makeText(context, uiState.successMessage ?: "举报成功", Toast.LENGTH_SHORT).show()
            dismissAndReset(viewModel, onDismiss)
        }
    }

    AlertDialog(
        onDismissRequest = { dismissAndReset(viewModel, onDismiss) },
        title = `ComposableSingletons$ReportDialogKt`.lambda_1,
        text = {
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(text = "举报：$name", style = MaterialTheme.typography.bodyMedium)
                LazyColumn(modifier = Modifier.heightIn(max = 240.dp)) {
                    itemsIndexed(uiState.reportTypes) { index, reportType ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { viewModel.selectReportType(index) },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            RadioButton(
                                selected = uiState.selectedTypeIndex == index,
                                onClick = { viewModel.selectReportType(index) }
                            )
                            Text(text = reportType)
                        }
                    }
                }
                OutlinedTextField(
                    value = uiState.reportText,
                    onValueChange = { viewModel.updateReportText(it) },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = `ComposableSingletons$ReportDialogKt`.lambda_2,
                    minLines = 3
                )
                uiState.errorMessage?.let { error ->
                    Text(text = error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = { viewModel.submitReport(type, id) },
                enabled = !uiState.isSubmitting
            ) {
                Text(if (uiState.isSubmitting) "提交中..." else "提交")
            }
        },
        dismissButton = {
            TextButton(onClick = { dismissAndReset(viewModel, onCancel) }, content = `ComposableSingletons$ReportDialogKt`.lambda_3)
        }
    )
}

/**
 * 关闭弹窗并清空弹窗状态
 */
private fun dismissAndReset(viewModel: ReportViewModel, onAction: () -> Unit) {
    viewModel.resetState()
    onAction()
}
