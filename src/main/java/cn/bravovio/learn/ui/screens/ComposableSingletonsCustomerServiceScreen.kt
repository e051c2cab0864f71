/*
 * Keeps the fixed pieces of a customer service chat screen as composable lambdas held in one
 * object, so each is created once and the same instance is reused on every recomposition. They
 * cover the top bar (a semibold title, plus back and refresh icons with spoken labels), an error
 * state (offline icon, load-failure message, retry label) and a loading spinner.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object ComposableSingletonsCustomerServiceScreen {

internal val lambda1: @Composable () -> Unit = @Composable {
    Text(
		text = "在线客服",
		fontWeight = FontWeight.SemiBold
	)
}

internal val lambda2: @Composable () -> Unit = @Composable {
    Icon(
		imageVector = Icons.AutoMirrored.Filled.ArrowBack,
		contentDescription = "返回"
	)
}

internal val lambda3: @Composable () -> Unit = @Composable {
    Icon(
		imageVector = Icons.Default.Refresh,
		contentDescription = "刷新"
	)
}

/**
 * The ColumnScope receiver lets this drop into column content, and the null contentDescription
 * keeps accessibility services from announcing the icon.
 */
internal val lambda4: @Composable ColumnScope.() -> Unit = @Composable {
    Icon(
		imageVector = Icons.Default.WifiOff,
		contentDescription = null,
		tint = MaterialTheme.colorScheme.error
	)
}

internal val lambda5: @Composable ColumnScope.() -> Unit = @Composable {
    Text("客服聊天暂时无法加载")
}

/**
 * RowScope matches the content slot of a Material3 button.
 */
internal val lambda6: @Composable RowScope.() -> Unit = @Composable {
    Text("重试")
}

internal val lambda7: @Composable ColumnScope.() -> Unit = @Composable {
    CircularProgressIndicator()
}
}
