/*
 * Holds Compose content as fields of a singleton object, so the pagination example reuses one
 * instance of each lambda. The first is a lazy-list loading item, and the rest are row-scoped text
 * labels.
 */
package cn.bravovio.learn.example

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// 分页示例中复用的可组合内容
object ComposableSingletonsPaginationUsageExampleKt {
  // 加载中的列表项
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    Box(
      modifier = Modifier.fillMaxWidth().padding(16.dp),
      contentAlignment = Alignment.Center
    ) {
      // No progress value is passed, so the indicator spins indefinitely.
      CircularProgressIndicator()
    }
  }

  /**
   * Row-scoped labels reading refresh, force refresh, clear cache, clear all caches and target
   * section.
   */
  internal val lambda_2: @Composable RowScope.() -> Unit = {
    Text("刷新")
  }

  internal val lambda_3: @Composable RowScope.() -> Unit = {
    Text("强制刷新")
  }

  internal val lambda_4: @Composable RowScope.() -> Unit = {
    Text("清除缓存")
  }

  internal val lambda_5: @Composable RowScope.() -> Unit = {
    Text("清除所有缓存")
  }

  internal val lambda_6: @Composable RowScope.() -> Unit = {
    Text("目标章节")
  }
}
