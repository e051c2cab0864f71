/*
 * Composable cancel button for the category dialog that throws away edits to the temporary
 * selection by restoring the original ids, then hides the dialog.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// 取消按钮：恢复原始选择并关闭弹窗
internal class CategorySelectorCancelButton(
    private val selectedIds: List<Int>,
    private val tempSelectedIds: MutableState<List<Int>>,
    private val showDialog: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Nothing is passed to the caller, so unconfirmed checks and unchecks are dropped.
        androidx.compose.material3.TextButton(
            onClick = {
                tempSelectedIds.value = selectedIds
                showDialog.value = false
            }
        ) { Text("取消") }
    }

}
