/*
 * Holds the fixed pieces of the cloze test screen as composable lambdas: a back arrow, and labels
 * for creating a sample cloze, clearing clozes, and showing or hiding answers. Each is created
 * once and reused on every read.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ClozeTestScreenSingletons {
    internal val lambda1: @Composable () -> Unit = @Composable {
    Icon(Icons.Default.ArrowBack, "返回")
}

    internal val lambda2: @Composable RowScope.() -> Unit = @Composable {
    Text("创建示例挖空")
}

    internal val lambda3: @Composable RowScope.() -> Unit = @Composable {
    Text("清除挖空")
}

    internal val lambda4: @Composable RowScope.() -> Unit = @Composable {
    Text("显示答案")
}

    internal val lambda5: @Composable RowScope.() -> Unit = @Composable {
    Text("隐藏答案")
}
}
