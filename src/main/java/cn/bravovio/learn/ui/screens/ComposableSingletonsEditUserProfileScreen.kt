/*
 * Supplies reusable composable pieces for a profile editing screen: the title, a back icon, a
 * nickname field label, a permission explanation title, and labels for saving, granting permission
 * and cancelling.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsEditUserProfileScreen {

internal val lambda1: @Composable () -> Unit = @Composable {
    Text("编辑资料")
}

internal val lambda2: @Composable () -> Unit = @Composable {
    Icon(
		imageVector = Icons.AutoMirrored.Filled.ArrowBack,
		contentDescription = "返回"
	)
}

/**
 * RowScope receivers on the save, grant and cancel labels let them fill Material3 button content
 * directly.
 */
internal val lambda3: @Composable RowScope.() -> Unit = @Composable {
    Text("保存")
}

internal val lambda4: @Composable () -> Unit = @Composable {
    Text("昵称")
}

internal val lambda5: @Composable RowScope.() -> Unit = @Composable {
    Text("授予权限")
}

internal val lambda6: @Composable RowScope.() -> Unit = @Composable {
    Text("取消")
}

internal val lambda7: @Composable () -> Unit = @Composable {
    Text("权限说明")
}
}
