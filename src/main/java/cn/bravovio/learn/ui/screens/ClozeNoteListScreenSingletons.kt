/*
 * Holds the fixed pieces of the cloze note list screen as composable lambdas: a back arrow, labels
 * for creating a sample, clipboard import, import, delete, cancel and confirm deletion, and a
 * loading hint. Each field is built once on first use of the object, so every read returns the
 * same lambda.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object ClozeNoteListScreenSingletons {
    internal val lambda1: @Composable () -> Unit = @Composable {
    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "返回")
}

    internal val lambda2: @Composable () -> Unit = @Composable {
    Text("创建示例挖空")
}

    internal val lambda3: @Composable () -> Unit = @Composable {
    Text("从剪贴板导入")
}

    internal val lambda4: @Composable RowScope.() -> Unit = @Composable {
    Text("导入")
}

    /**
     * The LazyItemScope receiver lets this muted 14sp loading hint serve as lazy list item
     * content.
     */
    internal val lambda5: @Composable LazyItemScope.() -> Unit = @Composable {
    Text("加载中...", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
}

    internal val lambda6: @Composable RowScope.() -> Unit = @Composable {
    Text("删除", color = MaterialTheme.colorScheme.error)
}

    internal val lambda7: @Composable RowScope.() -> Unit = @Composable {
    Text("取消")
}

    internal val lambda8: @Composable () -> Unit = @Composable {
    Text("确认删除")
}
}
