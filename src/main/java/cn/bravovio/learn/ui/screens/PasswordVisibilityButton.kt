/*
 * Icon button that toggles the caller's password visibility flag and draws an icon and
 * accessibility label matching its current value. Because the state is read here, a click triggers
 * recomposition with the new icon.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import cn.bravovio.learn.R

@Composable
internal fun PasswordVisibilityButton(passwordVisible: MutableState<Boolean>) {
    // Reads and writes the same state, so two clicks return it to its start value.
    fun togglePasswordVisibility(state: MutableState<Boolean>) {
        state.value = !state.value
    }

    IconButton(onClick = { togglePasswordVisibility(passwordVisible) }) {
        // The label names the action a click will perform, so it flips whenever the flag does.
        Icon(
            painter = painterResource(
                id = if (passwordVisible.value) R.drawable.ic_visibility 
                else R.drawable.ic_visibility_off
            ),
            contentDescription = if (passwordVisible.value) "隐藏密码" else "显示密码"
        )
    }
}
