/*
 * Holds the full agreement text as one ColumnScope composable lambda, built once when the object
 * initializes. It renders a single Text at 14.sp with a 20.sp line height, and it reads the
 * onSurface color from the theme at composition. Its privacy section is worded differently from
 * `lambda-3` in AgreementScreenComposables, so the two texts must be changed separately to stay in
 * step.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object AgreementScreenLambda3 {
    val lambda: @Composable ColumnScope.() -> Unit = { Text(text = "在使用学习助手之前，请您仔细阅读并理解本协议的全部内容。本协议描述了您使用本应用时需要遵守的条款和条件。\n\n1. 服务说明\n本应用是一个学习管理和提醒工具，旨在帮助用户更好地管理学习进度和时间。\n\n2. 用户责任\n• 您同意提供准确的学习计划信息\n• 您承诺不会滥用本应用的功能\n• 您有责任保护您的设备安全\n• 您可以通过设置管理您的个人偏好\n\n3. 隐私保护\n• 我们严格遵守《个人信息保护法》等相关法律法规\n• 我们只会在您明确同意后收集必要的设备信息（如设备型号、厂商）\n• 这些信息仅用于提供推送通知服务，帮助您更好地接收提醒\n• 我们不会收集MAC地址等敏感设备标识符\n• 我们不会将您的个人信息出售或分享给第三方\n• 您可以随时在设置中管理您的隐私选项\n• 如需删除数据，您可以在应用设置中清除所有本地数据\n• 详细的隐私保护承诺请查看隐私政策\n\n4. 服务变更\n我们保留随时修改本协议的权利，并会在应用内及时通知您重要变更。继续使用本应用即表示您接受修改后的协议条款。\n\n5. 免责声明\n本应用按\"现状\"提供服务，我们不对应用的适用性或可靠性作任何保证。因使用或无法使用本应用而造成的任何损害，我们不承担责任。\n\n6. 协议终止\n我们保留在发现违规行为时终止服务的权利，无需事先通知。\n\n7. 争议解决\n本协议的解释和执行适用中华人民共和国法律。任何争议应通过友好协商解决。\n\n8. 联系方式\n如您对本协议有任何疑问，请通过应用内反馈功能与我们联系。\n\n感谢您使用学习助手！", fontSize = 14.sp, lineHeight = 20.sp, color = MaterialTheme.colorScheme.onSurface) }
}
