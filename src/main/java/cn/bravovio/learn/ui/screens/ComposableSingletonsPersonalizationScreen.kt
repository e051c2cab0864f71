/*
 * Keeps seven composable lambdas in fields of a single object, so each lambda is created once and
 * shared by every caller. The first five only forward to separate singleton functions: two take no
 * receiver and three take a ColumnScope receiver. The last two build status rows in full, one
 * saying personalized recommendations are on and one saying they are off. The fields share no
 * state and need no call order.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Composable singletons
 */
object ComposableSingletonsPersonalizationScreen {
    internal val lambda1: @Composable () -> Unit = { PersonalizationScreenSingleton1() }
    internal val lambda2: @Composable () -> Unit = { PersonalizationScreenSingleton2() }
    /**
     * The ColumnScope receiver is handed on as this, so these three can only be invoked inside a
     * column scope.
     */
    internal val lambda3: @Composable ColumnScope.() -> Unit = { PersonalizationScreenSingleton3(this) }
    internal val lambda4: @Composable ColumnScope.() -> Unit = { PersonalizationScreenSingleton4(this) }
    internal val lambda5: @Composable ColumnScope.() -> Unit = { PersonalizationScreenSingleton5(this) }
    /**
     * The on-state row puts a 16.sp glyph and a message 8.dp apart, centres both vertically and
     * insets the row 16.dp on every side.
     */
    internal val lambda6: @Composable ColumnScope.() -> Unit = {
        Row(
          modifier = Modifier.padding(16.dp),
          horizontalArrangement = Arrangement.spacedBy(8.dp),
          verticalAlignment = Alignment.CenterVertically
        ) {
          Text(
            text = "\u2705",
            fontSize = 16.sp
          )
          // The message colour and bodyMedium style come from the current MaterialTheme, so the
          // text follows theme changes.
          Text(
            text = "个性化推荐已开启，我们将为您提供更精准的内容推荐。",
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            style = MaterialTheme.typography.bodyMedium
          )
        }
      }
    /**
     * The off-state row has the same layout as lambda6 but shows a different glyph and uses
     * onSurfaceVariant for the text colour.
     */
    internal val lambda7: @Composable ColumnScope.() -> Unit = {
        Row(
          modifier = Modifier.padding(16.dp),
          horizontalArrangement = Arrangement.spacedBy(8.dp),
          verticalAlignment = Alignment.CenterVertically
        ) {
          Text(
            text = "\u2139\ufe0f",
            fontSize = 16.sp
          )
          Text(
            text = "个性化推荐已关闭，您将看到通用的内容推荐。",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
          )
        }
      }
}
