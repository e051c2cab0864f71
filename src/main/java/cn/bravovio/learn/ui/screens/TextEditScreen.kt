/*
 * Shows a placeholder text-editing screen: a Material 3 scaffold whose top bar holds a fixed title
 * and a back button, above a centered notice. The back button calls onNavigateBack directly, so
 * the host decides where navigation goes.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

/**
 * The opt-in is required because TopAppBar is marked experimental in Material 3, and the call
 * would not compile without it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextEditScreen(title: String? = null, onNavigateBack: () -> Unit, extra: Any? = null) {
    Scaffold(
        topBar = {
            TopAppBar(title = { Text(text = "文件编辑器") }, navigationIcon = { 
                IconButton(onClick = onNavigateBack, content = { Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "返回") }) 
            })
        }
    ) { padding ->
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(padding), contentAlignment = Alignment.Center) {
            // The Box fills the area inside the Scaffold's padding, so this centered text stays
            // clear of the top bar.
            Text(
                text = "文本编辑器功能开发中...\n支持富文本编辑和与思源笔记同步",
                fontSize = 16.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
