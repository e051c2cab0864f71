/*
 * Composable placeholder text prompting the user to enter their email address.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun FeedbackEmailPlaceholder() = Text("请输入您的邮箱地址")
