/*
 * Supplies fixed composable content for an audio control bar: one small text hint and six 18 dp
 * icons. Each lambda takes no parameters, so it renders the same content wherever it is placed.
 * Theme colors and typography are read from MaterialTheme only when the lambda is composed. The
 * icons set no tint, so each takes the content color of the slot it is placed in.
 */
package cn.bravovio.learn.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.bravovio.learn.R

/**
 * Each lambda is held as a val in an object, so every read returns the same instance and passing
 * it to a slot allocates no new lambda on recomposition.
 */
object `ComposableSingletons$GlobalAudioControlBarKt` {
    // Hint shown on the minimized bar: long press to maximize
    internal val lambda_1: @Composable () -> Unit = {
        Text(
            text = "\u957f\u6309\u53ef\u6700\u5927\u5316",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = MaterialTheme.colorScheme.inverseOnSurface,
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 11.sp)
        )
    }

    /**
     * Like the other icons, it has a fixed content description for accessibility and a fixed 18 dp
     * size.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_minimize2),
            contentDescription = "\u6700\u5c0f\u5316",
            modifier = Modifier.size(18.dp)
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_previous),
            contentDescription = "\u4e0a\u4e00\u7ae0\u8282",
            modifier = Modifier.size(18.dp)
        )
    }

    /**
     * This icon and lambda_5 use built-in arrow vectors, while the other icons load drawable
     * resources through painterResource.
     */
    internal val lambda_4: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.KeyboardArrowLeft,
            contentDescription = "\u4e0a\u4e00\u53e5",
            modifier = Modifier.size(18.dp)
        )
    }

    internal val lambda_5: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.KeyboardArrowRight,
            contentDescription = "\u4e0b\u4e00\u53e5",
            modifier = Modifier.size(18.dp)
        )
    }

    internal val lambda_6: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_next),
            contentDescription = "\u4e0b\u4e00\u7ae0\u8282",
            modifier = Modifier.size(18.dp)
        )
    }

    internal val lambda_7: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_play_list2),
            contentDescription = "\u64ad\u653e\u5217\u8868",
            modifier = Modifier.size(18.dp)
        )
    }
}
