/*
 * Icon button for a trailing slot that flips the caller's password visibility flag. The icon and
 * accessibility label are chosen from that same flag, so a click switches all three together.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import cn.bravovio.learn.R

@Composable
internal fun PasswordVisibilityButtonTrailing(passwordVisible: MutableState<Boolean>) {
    // Inverts the state in place; the caller reads the new value to mask or reveal the text.
    fun togglePasswordVisibility(state: MutableState<Boolean>) {
        state.value = !state.value
    }

    IconButton(onClick = { togglePasswordVisibility(passwordVisible) }) {
        // When the flag is true, ic_visibility with 隐藏密码 is shown; when false, ic_visibility_off
        // with 显示密码.
        Icon(
            painter = painterResource(
                id = if (passwordVisible.value) R.drawable.ic_visibility 
                else R.drawable.ic_visibility_off
            ),
            contentDescription = if (passwordVisible.value) "隐藏密码" else "显示密码"
        )
    }
}
