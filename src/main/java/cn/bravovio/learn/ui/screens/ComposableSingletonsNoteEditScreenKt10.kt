/*
 * Holds one shared composable lambda that draws the play drawable at 18 dp in the theme's primary
 * color, with "播放章节" (play chapter) as its accessibility description.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.R

internal object ComposableSingletonsNoteEditScreenKt10 {
	/**
	 * Kept in an object val, so all callers reuse one lambda instance.
	 */
	val content: @Composable () -> Unit = {
		Icon(
			painterResource(R.drawable.ic_play),
			"播放章节",
			Modifier.size(18.dp),
			MaterialTheme.colorScheme.primary
		)
	}
}
