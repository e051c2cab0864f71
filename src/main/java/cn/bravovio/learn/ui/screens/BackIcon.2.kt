/*
 * Reusable back-arrow icon lambda whose Chinese content description is read by accessibility
 * services.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val backIcon: @Composable () -> Unit = { Icon(Icons.Default.ArrowBack, contentDescription = "返回") }
