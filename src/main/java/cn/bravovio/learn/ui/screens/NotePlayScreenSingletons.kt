/*
 * Holds nine fixed composable bodies for the note playback screen, each built once as a field of
 * this object so callers reuse the same instance. No body takes an argument or reads outside
 * state. Together they supply the "笔记播放" (note playback) title, a back arrow, a play mode label, a
 * loop icon, sentence and chapter stepping icons, and a play icon.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import cn.bravovio.learn.R

internal object NotePlayScreenSingletons {
  /**
   * Each field has its own key. tracked is false, and the body captures nothing, so the content
   * never changes after it is created.
   */
  val lambda1 =
    composableLambdaInstance(
      key = 465893400,
      tracked = false,
    ) @Composable {
      Text("笔记播放")
    }

  val lambda2 =
    composableLambdaInstance(
      key = -1158736816,
      tracked = false,
    ) @Composable {
      // With Color.Unspecified as the tint, Icon draws the image in its own colors instead of
      // tinting it with the current content color.
      Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "返回",
        tint = Color.Unspecified,
      )
    }

  val lambda3 =
    composableLambdaInstance(
      key = 1479122223,
      tracked = false,
    ) @Composable {
      // The label always reads "sequential" mode, because no mode value is passed in.
      Text("播放模式：顺序")
    }

  val lambda4 =
    composableLambdaInstance(
      key = 227570867,
      tracked = false,
    ) @Composable {
      // The loop icon is a drawable from the app's resources, sized 24.dp like the stepping
      // controls.
      Icon(
        painter = painterResource(R.drawable.ic_loop),
        contentDescription = "循环方式",
        modifier = Modifier.size(24.dp),
        tint = Color.Unspecified
      )
    }

  val lambda5 =
    composableLambdaInstance(
      key = -358355236,
      tracked = false,
    ) @Composable {
      Icon(
        imageVector = Icons.Default.KeyboardArrowLeft,
        contentDescription = "上一句",
        modifier = Modifier.size(24.dp),
        tint = Color.Unspecified
      )
    }

  val lambda6 =
    composableLambdaInstance(
      key = 1551983745,
      tracked = false,
    ) @Composable {
      Icon(
        painter = painterResource(R.drawable.ic_pre),
        contentDescription = "上一章节",
        modifier = Modifier.size(24.dp),
        tint = Color.Unspecified
      )
    }

  val lambda7 =
    composableLambdaInstance(
      key = 1903619128,
      tracked = false,
    ) @Composable {
      // At 36.dp, the play icon is larger than the 24.dp icons around it.
      Icon(
        imageVector = Icons.Default.PlayArrow,
        contentDescription = "播放",
        modifier = Modifier.size(36.dp),
        tint = Color.Unspecified
      )
    }

  val lambda8 =
    composableLambdaInstance(
      key = -289519623,
      tracked = false,
    ) @Composable {
      // No tint is given here or for the next-chapter icon, so both take Icon's default
      // content-color tint, unlike the icons before them.
      Icon(
        imageVector = Icons.Default.KeyboardArrowRight,
        contentDescription = "下一句",
        modifier = Modifier.size(24.dp)
      )
    }

  val lambda9 =
    composableLambdaInstance(
      key = 1812308922,
      tracked = false,
    ) @Composable {
      Icon(
        painter = painterResource(R.drawable.ic_next),
        contentDescription = "下一章节",
        modifier = Modifier.size(24.dp)
      )
    }
}
