/*
 * Composable confirm button that passes the temporary selection to the caller's callback and then
 * hides the dialog, leaving the temporary list as it is.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// 确认按钮：将选择结果同步到外部并关闭弹窗
internal class CategorySelectorConfirmButton(
    private val onSelectionChanged: (List<Int>) -> Unit,
    private val tempSelectedIds: MutableState<List<Int>>,
    private val showDialog: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The callback runs before the flag is cleared and receives the list as it stood at the
        // click.
        androidx.compose.material3.TextButton(
            onClick = {
                onSelectionChanged(tempSelectedIds.value)
                showDialog.value = false
            }
        ) { Text("确定") }
    }
}
