/*
 * Holds three fixed composable bodies for the order payment screen: the "订单支付" (order payment)
 * title, a back arrow labelled "返回" and a "重试" (retry) label. Each is built once and reused.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object OrderPayScreenSingletons {
  val lambda1 =
    composableLambdaInstance(
      key = -70709247,
      tracked = false,
    ) @Composable {
      Text(
        text = "订单支付",
      )
    }

  val lambda2 =
    composableLambdaInstance(
      key = -613642302,
      tracked = false,
    ) @Composable {
      Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "返回",
      )
    }

  /**
   * This body takes a RowScope argument and ignores it, so it fits slots that pass a row scope,
   * such as button content.
   */
  val lambda3 =
    composableLambdaInstance(
      key = -717623899,
      tracked = false,
    ) @Composable { _: RowScope ->
      Text(
        text = "重试",
      )
    }
}
