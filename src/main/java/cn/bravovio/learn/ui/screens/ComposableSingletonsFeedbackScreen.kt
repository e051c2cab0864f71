/*
 * Holds a feedback screen's title text and back icon as stored, reused composable lambdas.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsFeedbackScreen {

internal val lambda1: @Composable () -> Unit = @Composable {
    Text("意见反馈")
}

/**
 * This ArrowBack is not auto-mirrored, so it keeps its direction in right-to-left layouts.
 */
internal val lambda2: @Composable () -> Unit = @Composable {
    Icon(
		imageVector = Icons.Default.ArrowBack,
		contentDescription = "返回"
	)
}
}
