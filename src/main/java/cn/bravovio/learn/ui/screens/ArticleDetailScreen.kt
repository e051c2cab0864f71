/*
 * Shows one article and picks what to draw from the view model's loading flag, error message and
 * article. On entry, and whenever articleId changes, it asks the view model to load that article.
 * A loaded article's title is shown as text, and its HTML content is rendered in a WebView.
 * loadArticleHtml wraps that content in a page coloured with the current Material theme. On error
 * the message is shown with a retry button for the same id and a second button that calls
 * testApiResponse.
 */
package cn.bravovio.learn.ui.screens

import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.bravovio.learn.R
import cn.bravovio.learn.model.Article
import cn.bravovio.learn.viewmodel.ArticleDetailViewModel

// 缓存的 composable lambda
private val articleDetailContent1: @Composable () -> Unit = {
    Text(text = "文章详情")
}

/**
 * Back button content: the icon is 20dp and the text is pulled 3dp left so the two sit close
 * together inside the TextButton.
 */
private val articleDetailContent2: @Composable RowScope.() -> Unit = {
    Icon(
        painterResource(R.drawable.outline_keyboard_arrow_left_24), "返回",
        modifier = Modifier.size(20.dp)
    )
    Text(
        "返回",
        modifier = Modifier.offset(x = (-3).dp)
    )
}

private val articleDetailContent3: @Composable RowScope.() -> Unit = {
    Icon(
        painterResource(R.drawable.outline_digit_one_hand_drawn_24), "上一节笔记",
        modifier = Modifier.size(22.dp)
    )
}

/**
 * 文章详情页：标题和文章的 HTML 内容；加载失败时可重试
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArticleDetailScreen(
    articleId: Int,
    onBack: () -> Unit,
    viewModel: ArticleDetailViewModel = viewModel()
) {
    // Keyed on articleId, so the load runs when the screen enters composition and again only for a
    // new id; a plain recomposition does not reload.
    LaunchedEffect(articleId) {
        viewModel.loadArticleDetail(articleId)
    }
    // Reading .value here during composition makes the screen recompose whenever the view model
    // changes the article or the error message.
    val article = viewModel.article.value
    val errorMessage = viewModel.errorMessage.value
    // Theme colours are turned into ARGB ints here because the WebView update callback is not
    // composable and cannot read MaterialTheme itself.
    val textColor = MaterialTheme.colorScheme.onBackground.toArgb()
    val backgroundColor = MaterialTheme.colorScheme.background.toArgb()

    Scaffold(
        topBar = {
            TopAppBar(
                title = articleDetailContent1,
                navigationIcon = { TextButton(onClick = onBack, content = articleDetailContent2) }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Branch order matters: the spinner shows only while loading with no article yet, and
            // if both an error and an article are set, the error is shown. If nothing is loading,
            // failed or loaded, the column stays empty.
            when {
                viewModel.isLoading.value && article == null -> CircularProgressIndicator()
                errorMessage != null -> {
                    Text(errorMessage, color = MaterialTheme.colorScheme.error)
                    // Retry calls the loader directly, since the LaunchedEffect above reruns only
                    // for a new articleId.
                    Button(onClick = { viewModel.loadArticleDetail(articleId) }, content = ArticleDetailScreenLambda2.lambda)
                    OutlinedButton(onClick = { viewModel.testApiResponse() }, content = ArticleDetailScreenLambda3.lambda)
                }
                article != null -> {
                    Text(article.title, style = MaterialTheme.typography.headlineSmall, modifier = Modifier.fillMaxWidth())
                    // The WebView is created once by factory. update runs after creation and again
                    // when state it reads changes, and it is handed the article State itself so
                    // that the read of its value happens inside update.
                    AndroidView(
                        factory = { context -> WebView(context) },
                        update = { webView -> loadArticleHtml(textColor, backgroundColor, viewModel.article, webView) },
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}

/**
 * 把文章内容包成带主题文字色和背景色的网页，交给 WebView
 */
private fun loadArticleHtml(textColor: Int, backgroundColor: Int, article: State<Article?>, webView: WebView) {
    // A missing article or missing content returns early and leaves the WebView showing whatever
    // it last loaded.
    val content = article.value?.content ?: return
    // format applies only to the style literal, not to content, so a percent sign in the article
    // text stays as it is, and %% in the literal becomes a single %. Masking with 0xFFFFFF drops
    // the alpha byte: 0xFF1C1B1F gives 1C1B1F, and the CSS reads color:#1C1B1F.
    val html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
        "<style>body{color:#%06X;background-color:#%06X;line-height:1.6;}img{max-width:100%%;}</style></head><body>"
            .format(textColor and 0xFFFFFF, backgroundColor and 0xFFFFFF) +
        content + "</body></html>"
    // The page is passed as data with a null base URL, MIME type text/html, UTF-8 encoding and no
    // history URL.
    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
}
