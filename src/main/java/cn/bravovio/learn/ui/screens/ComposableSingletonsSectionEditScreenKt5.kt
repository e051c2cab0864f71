/*
 * Draws Row content for an add-voice control: an 18dp plus icon, an 8dp gap and the text "添加语音"
 * (add voice).
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ComposableSingletonsSectionEditScreenKt5 {

    @Composable
    fun RowScope.invoke() {
        // The null description keeps the icon decorative, because the following text already
        // labels the control.
        Icon(Icons.Default.Add, null, Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        // Without an explicit style, the text uses the ambient style of the enclosing component.
        Text("添加语音")
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsSectionEditScreenKt5()
    }
}
