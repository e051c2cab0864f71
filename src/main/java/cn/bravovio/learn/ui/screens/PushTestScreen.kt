/*
 * Offers one button per DaibeiPushManager action, each followed by a toast. The manager comes from
 * DaibeiPushManager.getInstance with the composition's context and is remembered, so getInstance
 * is called once per composition rather than on every recomposition. The buttons are built from a
 * list of triples, each holding a label, a toast text and an action, so adding an action means
 * adding one triple.
 */
package cn.bravovio.learn.ui.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.push.DaibeiPushManager

/**
 * 推送测试页：测试通知、启用推送、手动注册设备、禁用推送
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PushTestScreen(onBack: () -> Unit = {}) {
    val context = LocalContext.current
    val pushManager = remember { DaibeiPushManager.getInstance(context) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = PushTestTitle,
                navigationIcon = { IconButton(onClick = onBack, content = PushTestBackIcon) }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The toast is shown as soon as the action call returns, whatever the action did, so
            // it confirms the tap rather than reporting a result.
            listOf<Triple<String, String, () -> Unit>>(
                Triple("测试通知", "已发送测试通知") { pushManager.testNotification() },
                Triple("启用推送", "推送已启用") { pushManager.enablePush() },
                Triple("手动注册设备", "正在注册设备") { pushManager.manualRegisterDevice() },
                Triple("禁用推送", "推送已禁用") { pushManager.disablePush() }
            ).forEach { (label, done, action) ->
                Button(
                    onClick = {
                        action()
                        Toast.makeText(context, done, Toast.LENGTH_SHORT).show()
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(label)
                }
            }
        }
    }
}
