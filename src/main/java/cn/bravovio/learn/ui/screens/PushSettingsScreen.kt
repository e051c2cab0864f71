/*
 * Renders a scrollable settings page that lets the user toggle push, bind or unbind an alias and
 * set tags through DaibeiPushManager. Screen state is seeded from the manager on first composition
 * and kept in remembered Compose state. Synchronous calls update that state directly, while
 * results that arrive later come through a PushEventReceiver, which stays registered on the
 * default EventBus for as long as the screen is composed. Each action writes a line to
 * statusMessage, and the status card shows that line once it is non-empty.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.bravovio.learn.push.DaibeiPushManager
import org.greenrobot.eventbus.EventBus

/**
 * onBack is only wired to the header arrow. Its default does nothing, so a caller that omits it
 * gets a back button with no effect.
 */
@Composable
fun PushSettingsScreen(onBack: () -> Unit = {}) {
    // The current context is passed to every manager call that needs one: the push status check,
    // toggling, and the alias and tag requests.
    val context = LocalContext.current
    val scrollState = rememberScrollState()

    // 推送状态
    var clientId by remember { mutableStateOf(DaibeiPushManager.getClientId() ?: "未获取") }
    // Every initial value, including the clientId fallback above, is read from the manager only on
    // first composition. After that, clientId and isOnline change only through the event receiver,
    // isPushEnabled changes only through the switch, and sdkVersion is never reassigned.
    var isOnline by remember { mutableStateOf(DaibeiPushManager.isOnline()) }
    var isPushEnabled by remember { mutableStateOf(DaibeiPushManager.isPushTurnedOn(context)) }
    var sdkVersion by remember { mutableStateOf(DaibeiPushManager.getVersion()) }
    // The input fields start empty and keep their text across recompositions, but not after the
    // screen leaves composition.
    var aliasInput by remember { mutableStateOf("") }
    var tagInput by remember { mutableStateOf("") }
    var statusMessage by remember { mutableStateOf("") }
    var lastMessage by remember { mutableStateOf("暂无消息") }
    var lastNotification by remember { mutableStateOf("暂无通知") }

    // 注册事件接收器
    DisposableEffect(Unit) {
        // Keyed on Unit, so one receiver is built and registered when the screen enters
        // composition and is kept until it leaves. Its lambdas capture the delegated state
        // setters, so each event write triggers recomposition.
        val eventReceiver = PushEventReceiver(
            clientId = { clientId = it },
            isOnline = { isOnline = it },
            lastMessage = { lastMessage = it },
            lastNotification = { lastNotification = it },
            statusMessage = { statusMessage = it }
        )

        // Registering inside the effect pairs this call with the unregister in onDispose. The
        // receiver's handlers are delivered on the main thread.
        EventBus.getDefault().register(eventReceiver)

        onDispose {
            // Unregistering on dispose stops events from writing to the state of a screen that is
            // gone. Without it, each visit would leave its old receiver subscribed alongside the
            // new one.
            EventBus.getDefault().unregister(eventReceiver)
        }
    }

    // verticalScroll comes before padding, so the padding scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Header
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Text("←")
            }
            Text(
                text = "个推推送设置",
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
            )
        }

        // 推送状态信息
        Card(
            modifier = Modifier.fillMaxWidth(),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = "推送状态信息",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
                // Shows 未获取 when the manager returned null at first composition, until a
                // PushCidEvent replaces it.
                InfoRow("ClientId", clientId)
                InfoRow("在线状态", if (isOnline) "在线" else "离线")
                InfoRow("推送状态", if (isPushEnabled) "已开启" else "已关闭")
                InfoRow("SDK版本", sdkVersion)
                // The status line stays hidden until an action or a status event sets a non-empty
                // message.
                if (statusMessage.isNotEmpty()) {
                    Text(
                        text = "状态消息: $statusMessage",
                        color = MaterialTheme.colorScheme.primary,
                    )
                }
            }
        }

        // 推送控制
        Card(
            modifier = Modifier.fillMaxWidth(),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = "推送控制",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text("推送服务")
                    // checked is bound to isPushEnabled, and the handler sets it only when the
                    // manager reports success. A failed toggle therefore leaves the switch where
                    // it was and changes only the status text.
                    Switch(
                        checked = isPushEnabled,
                        onCheckedChange = {
                            if (it) {
                                val success = DaibeiPushManager.turnOnPush(context)
                                if (success) {
                                    isPushEnabled = true
                                    statusMessage = "推送已开启"
                                } else {
                                    statusMessage = "开启推送失败"
                                }
                            } else {
                                val success = DaibeiPushManager.turnOffPush(context)
                                if (success) {
                                    isPushEnabled = false
                                    statusMessage = "推送已关闭"
                                } else {
                                    statusMessage = "关闭推送失败"
                                }
                            }
                        },
                    )
                }
            }
        }

        // 别名设置
        Card(
            modifier = Modifier.fillMaxWidth(),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = "别名设置",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
                OutlinedTextField(
                    value = aliasInput,
                    onValueChange = { aliasInput = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("输入别名") },
                    placeholder = { Text("请输入别名...") },
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Button(
                        onClick = {
                            if (aliasInput.isNotEmpty()) {
                                // Only emptiness is checked, so a whitespace-only alias is sent as
                                // typed. The in-progress text set here is replaced if a
                                // PushAliasResultEvent later arrives with its own message.
                                DaibeiPushManager.bindAlias(context, aliasInput)
                                statusMessage = "正在绑定别名: $aliasInput"
                            } else {
                                statusMessage = "请输入别名"
                            }
                        },
                        modifier = Modifier.weight(1f),
                    ) {
                        Text("绑定别名")
                    }
                    OutlinedButton(
                        onClick = {
                            if (aliasInput.isNotEmpty()) {
                                // Unbind reads the same field as bind, so the alias to remove must
                                // be typed again or left in the field.
                                DaibeiPushManager.unbindAlias(context, aliasInput)
                                statusMessage = "正在解绑别名: $aliasInput"
                            } else {
                                statusMessage = "请输入别名"
                            }
                        },
                        modifier = Modifier.weight(1f),
                    ) {
                        Text("解绑别名")
                    }
                }
            }
        }

        // 标签设置
        Card(
            modifier = Modifier.fillMaxWidth(),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = "标签设置",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
                OutlinedTextField(
                    value = tagInput,
                    onValueChange = { tagInput = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("输入标签（逗号分隔）") },
                    placeholder = { Text("请输入标签...") },
                )
                Button(
                    onClick = {
                        if (tagInput.isNotEmpty()) {
                            // Splits on commas, trims each part and drops blanks. For example, "
                            // news, ,sports ," gives [news, sports], while " , ," gives an empty
                            // list.
                            val tags = tagInput.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                            // A non-empty field can still yield no tags; that case gets its own
                            // message instead of sending an empty list.
                            if (tags.isNotEmpty()) {
                                DaibeiPushManager.setTags(context, tags)
                                // The echoed list is the cleaned one, so the example above shows
                                // news,sports. A later PushTagResultEvent replaces this text.
                                statusMessage = "正在设置标签: ${tags.joinToString(",")}"
                            } else {
                                statusMessage = "请输入有效标签"
                            }
                        } else {
                            statusMessage = "请输入标签"
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text("设置标签")
                }
            }
        }

        // 查看接收的消息
        Card(
            modifier = Modifier.fillMaxWidth(),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = "接收的消息",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text("最新透传消息:", fontWeight = FontWeight.Medium)
                // Both texts show their placeholder until the receiver delivers a prefixed string,
                // such as 消息: followed by the message.
                Text(
                    text = lastMessage,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Text("最新通知消息:", fontWeight = FontWeight.Medium)
                Text(
                    text = lastNotification,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/**
 * Places the label, with a colon appended, at the start of a full-width row and the value at the
 * far end. Top alignment keeps both aligned at the top when a long value wraps.
 */
@Composable
fun InfoRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text("$label:", fontWeight = FontWeight.Medium)
        Text(value, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
