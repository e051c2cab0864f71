/*
 * Icon button that flips a confirm-password visibility flag owned by the caller. Its icon and
 * accessibility label are both read from that flag, so they change together on the recomposition
 * after each click.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import cn.bravovio.learn.R

@Composable
internal fun ConfirmPasswordVisibilityButton(confirmPasswordVisible: MutableState<Boolean>) {
    // Each click inverts the shared state: false becomes true, true becomes false.
    fun toggleConfirmPasswordVisibility(state: MutableState<Boolean>) {
        state.value = !state.value
    }

    IconButton(onClick = { toggleConfirmPasswordVisibility(confirmPasswordVisible) }) {
        // true picks ic_visibility with label 隐藏密码, false picks ic_visibility_off with 显示密码.
        Icon(
            painter = painterResource(
                id = if (confirmPasswordVisible.value) R.drawable.ic_visibility 
                else R.drawable.ic_visibility_off
            ),
            contentDescription = if (confirmPasswordVisible.value) "隐藏密码" else "显示密码"
        )
    }
}
