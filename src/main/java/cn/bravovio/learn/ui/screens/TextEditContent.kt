/*
 * Hosts the native EditText from createEditText inside Compose, filling the space that remains
 * after the given padding values and an extra 16 dp.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun TextEditContent(
    paddingValues: PaddingValues
) {
    // The factory runs only when the view is first created, so recomposition never resets the
    // user's edits to the sample text.
    AndroidView(
            factory = { context ->
                // 创建原生EditText
                createEditText(context)
            },
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp)
        )
}
