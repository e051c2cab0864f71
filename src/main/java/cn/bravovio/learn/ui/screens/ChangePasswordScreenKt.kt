/*
 * Holds fixed pieces of Compose UI as composable lambdas stored in vals, so each one is created
 * once and every reference gets the same instance. The pieces are single-text labels, a back-arrow
 * icon, and two padded blocks that each stack a bold heading, a spacer and body text. They share
 * no state and need no call order. Colors and typography are read from MaterialTheme when each
 * piece composes, so they follow whatever theme wraps the caller.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Shared composable content used by the change-password screen.
object `ComposableSingletons$ChangePasswordScreenKt` {
    internal val `lambda-1`: @Composable () -> Unit = {
        Text("\u4fee\u6539\u5bc6\u7801")
    }

    /**
     * The content description is the text accessibility services announce for this icon.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = "\u8fd4\u56de")
    }

    /**
     * The ColumnScope receiver means this can only be invoked where a ColumnScope is available,
     * such as a Column's content; it then nests its own 16 dp padded Column inside.
     */
    internal val `lambda-3`: @Composable ColumnScope.() -> Unit = {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                "\ud83d\udd10 \u4fee\u6539\u5bc6\u7801",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // The 8 dp spacer keeps the titleMedium heading apart from the bodyMedium text below
            // it.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                "\u4e3a\u4e86\u60a8\u7684\u8d26\u6237\u5b89\u5168\uff0c\u8bf7\u8bbe\u7f6e\u4e00\u4e2a\u5f3a\u5bc6\u7801\u3002\u5bc6\u7801\u957f\u5ea6\u81f3\u5c116\u4f4d\uff0c\u5efa\u8bae\u5305\u542b\u5b57\u6bcd\u3001\u6570\u5b57\u548c\u7279\u6b8a\u5b57\u7b26\u3002",
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    /**
     * Like the first lambda, this and the next three take no parameters and show only a fixed
     * escaped string, so changing the wording means editing the literal here.
     */
    internal val `lambda-4`: @Composable () -> Unit = {
        Text("\u65b0\u5bc6\u7801")
    }

    internal val `lambda-5`: @Composable () -> Unit = {
        Text("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801")
    }

    internal val `lambda-6`: @Composable () -> Unit = {
        Text("\u786e\u8ba4\u65b0\u5bc6\u7801")
    }

    internal val `lambda-7`: @Composable () -> Unit = {
        Text("\u8bf7\u518d\u6b21\u8f93\u5165\u65b0\u5bc6\u7801")
    }

    /**
     * Follows the same layout as lambda-3, but with a smaller titleSmall heading and bodySmall
     * text in onSurfaceVariant.
     */
    internal val `lambda-8`: @Composable ColumnScope.() -> Unit = {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                "\ud83d\udca1 \u5b89\u5168\u63d0\u793a",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The three embedded \n sequences split this single string into four lines within one
            // Text.
            Text(
                "\u2022 \u5bc6\u7801\u957f\u5ea6\u81f3\u5c116\u4f4d\n\u2022 \u5efa\u8bae\u4f7f\u7528\u5b57\u6bcd\u3001\u6570\u5b57\u548c\u7279\u6b8a\u5b57\u7b26\u7ec4\u5408\n\u2022 \u4e0d\u8981\u4f7f\u7528\u8fc7\u4e8e\u7b80\u5355\u7684\u5bc6\u7801\n\u2022 \u5b9a\u671f\u66f4\u6362\u5bc6\u7801\u4ee5\u4fdd\u969c\u8d26\u6237\u5b89\u5168",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
