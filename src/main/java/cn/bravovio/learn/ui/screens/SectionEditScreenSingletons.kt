/*
 * Holds ready-made composable lambdas for the icons and labels of the section edit screen. None of
 * them reads parameters or outside state, so each is built once when the object loads and the same
 * instance is handed to every caller. The receiver types (RowScope, ColumnScope, LazyItemScope)
 * let a lambda fill a slot that expects that scope, although no body calls anything from the
 * scope. @JvmField turns each one into a plain static field with no getter.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Composable lambdas of the section edit screen that capture no state.
internal object SectionEditScreenSingletons {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        IconButton(onClick = {}) {
            // The content description is what screen readers announce for the icon-only button.
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "返回"
            )
        }
    }

    /**
     * Plain icon with no button around it, so it suits a slot whose parent handles clicks.
     */
    @JvmField
    val lambda4: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = "添加"
        )
    }

    /**
     * The LazyItemScope receiver is what lets this be passed as the content of a lazy-list item.
     */
    @JvmField
    val lambda5: @Composable LazyItemScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Mic,
            contentDescription = "录音"
        )
    }

    /**
     * The tint is read from MaterialTheme during composition, so it follows the current colour
     * scheme.
     */
    @JvmField
    val lambda6: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = "重试",
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * The emoji is sized in sp, so it scales with the user's font-size setting.
     */
    @JvmField
    val lambda7: @Composable RowScope.() -> Unit = {
        Text(
            text = "❌",
            fontSize = 16.sp
        )
    }

    /**
     * Same 16.sp emoji marker as the RowScope one, but typed for a ColumnScope slot.
     */
    @JvmField
    val lambda8: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "⚠️",
            fontSize = 16.sp
        )
    }

    /**
     * The explicit fontWeight overrides the weight that comes with the bodyLarge style.
     */
    @JvmField
    val lambda9: @Composable () -> Unit = {
        Text(
            text = "暂无操作日志",
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.Medium
        )
    }

    /**
     * Secondary empty-state line, muted through onSurfaceVariant.
     */
    @JvmField
    val lambda10: @Composable () -> Unit = {
        Text(
            text = "点击操作按钮查看日志",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * Heading text with the titleMedium style, set to SemiBold weight.
     */
    @JvmField
    val lambda11: @Composable () -> Unit = {
        Text(
            text = "操作日志",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold
        )
    }

    /**
     * Icon meant for the control that collapses the log panel.
     */
    @JvmField
    val lambda12: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ExpandLess,
            contentDescription = "收起操作日志"
        )
    }

    /**
     * size(20.dp) makes the icon smaller than the default Icon size of 24.dp.
     */
    @JvmField
    val lambda16: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.KeyboardArrowDown,
            contentDescription = "下移语音",
            modifier = Modifier.size(20.dp)
        )
    }

    // Content of the announcer selection button.
    @JvmField
    val lambda17: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Person,
            contentDescription = "选择播音员",
            modifier = Modifier.size(18.dp)
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = "播音员",
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
