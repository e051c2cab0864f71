package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.model.Announcer
import coil.compose.rememberAsyncImagePainter

/**
 * Any isMan value other than 1, including announcers with neither flag, gets the woman icon. The
 * padding insets the image 8dp within the full parent size.
 */
@Composable
internal fun AnnouncerItemImage(announcer: Announcer) {
    Image(
        painter = rememberAsyncImagePainter(
            if (announcer.isMan == 1) {
                "https://assets.example/icon/man.png"
            } else {
                "https://assets.example/icon/woman.png"
            }
        ),
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp)
    )
}
