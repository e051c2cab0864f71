/*
 * Hosts a contenteditable cloze editor inside a WebView, with its markup, styles and script built
 * as one inline HTML page and loaded during construction. Kotlin drives the page by running
 * javascript: URLs or evaluateJavascript. The page answers through the object registered as
 * Android, whose methods post back to the UI thread before calling the content and selection
 * listeners. The page keeps its own snapshot of the editor HTML and reports it with a flat list of
 * TEXT, NEWLINE and CLOZE items, which Kotlin decodes as ClozeItem. Calls to setEditorItems and
 * setAdminMode that arrive before the first onPageFinished are parked in fields instead of being
 * sent.
 */
package cn.bravovio.learn.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.bravovio.learn.model.ClozeItem
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/** The editor screen's name for this WebView. */
typealias ClozeWebViewSafe = ClozeWebViewImpl

/**
 * 挖空编辑器WebView包装类
 */
class ClozeWebViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {
    
    /**
     * Invoked on the UI thread with the page's editorContent HTML and its decoded items after each
     * edit the page reports.
     */
    private var onContentChangeListener: ((String, List<ClozeItem>) -> Unit)? = null
    /**
     * Invoked on the UI thread with the page's new selection state.
     */
    private var onSelectionChangeListener: ((Boolean) -> Unit)? = null

    /** Items and admin mode set before the page has loaded; applied 200 ms after it has. */
    var pendingItems: List<ClozeItem>? = null
    /**
     * Like pendingItems, a later call made before the page is ready overwrites an earlier value
     * rather than queueing both.
     */
    var pendingAdminMode: Boolean? = null
    /**
     * Set once in onPageFinished. Nothing in this class sets it back to false, so it tracks the
     * first completed load.
     */
    private var isPageReady = false
    
    init {
        // setupWebView has to run before loadEditor. The Android interface and the WebViewClient
        // whose onPageFinished starts the editor are only available to a page loaded after they
        // are attached.
        setupWebView()
        loadEditor()
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // 启用调试功能
        WebView.setWebContentsDebuggingEnabled(true)
        // The inline editor needs script and DOM storage. Zoom is disabled and textZoom is pinned
        // at 100 so the system font scale does not resize the page, and caching is turned off.
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            textZoom = 100
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            cacheMode = android.webkit.WebSettings.LOAD_NO_CACHE
        }
        
        Log.d("ClozeWebView", "WebView设置完成")
        
        // 启用焦点和键盘输入
        isFocusable = true
        // Making the view focusable, including in touch mode, lets it take focus so the
        // contenteditable region can receive key input.
        isFocusableInTouchMode = true
        requestFocus()
        
        // 添加JavaScript接口
        addJavascriptInterface(WebAppInterface(), "Android")
        
        // 设置WebViewClient
        webViewClient = object : WebViewClient() {
            // The steps run in this order: probe the Android bridge, log, call initEditor, mark
            // the page ready, then schedule pending work and a delayed bridge test. initEditor
            // returns early without attaching any listener if the Android object is missing in the
            // page.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.d("ClozeWebView", "页面加载完成，开始初始化编辑器")
                // 先测试JavaScript接口是否可用
                loadUrl("javascript:if(typeof Android !== 'undefined') { Android.log('✅ JavaScript接口正常工作'); } else { console.log('❌ Android接口不可用'); }")
                loadUrl("javascript:console.log('页面加载完成，准备初始化')")
                // 然后调用initEditor
                loadUrl("javascript:initEditor()")
                // The page is marked ready after initEditor is requested. From here on,
                // setEditorItems and setAdminMode send straight to the page instead of parking
                // values.
                isPageReady = true
                // Hands this view to runPendingActions 200 ms later, so that call happens with
                // isPageReady already true and initEditor already requested.
                postDelayed({ ClozeWebViewSafeSetupWebViewClient.runPendingActions(this@ClozeWebViewImpl) }, 200)
                // 一秒后测试JavaScript调用是否正常
                post { 
                    postDelayed({
                        loadUrl("javascript:if(typeof Android !== 'undefined') { Android.log('页面加载完成后的测试调用'); const btn = document.getElementById('addClozeBtn'); Android.log('测试 - 按钮存在: ' + (btn ? '是' : '否')); }")
                    }, 1000L)
                }
            }
        }
        
        // 设置WebChromeClient以获取控制台日志
        webChromeClient = object : android.webkit.WebChromeClient() {
            // Forwards every page console message to Logcat under its own tag, and returning true
            // marks the message as handled. A null message logs empty fields and a zero line
            // number.
            override fun onConsoleMessage(consoleMessage: android.webkit.ConsoleMessage?): Boolean {
                val level = consoleMessage?.messageLevel() ?: ""
                val message = consoleMessage?.message() ?: ""
                val lineNumber = consoleMessage?.lineNumber() ?: 0
                val sourceId = consoleMessage?.sourceId() ?: ""
                Log.d("ClozeWebView-Console", "$level: $message -- From line $lineNumber of $sourceId")
                return true
            }
        }
        
        // 触摸时请求焦点
        setOnTouchListener { _, _ ->
            requestFocus()
            // Focus is re-requested first. Returning false still lets the WebView's own touch
            // handling run.
            false // 不消费事件，让WebView正常处理
        }
    }
    
    /**
     * Builds and loads the editor page. In the page, input, paste, addCloze, removeCloze and
     * clearAll each copy editor.innerHTML into editorContent, refresh the status bar and call
     * notifyContentChange, which sends that HTML with htmlToJson's items to
     * Android.onContentChange. setEditorContent and setEditorItems update editorContent without
     * notifying, so loading content from Kotlin never fires the content listener. Pasted data,
     * with HTML preferred over plain text, passes through htmlToJson and jsonToHtml and is
     * inserted last child first at the range start, which keeps the nodes in their order.
     * Selection checks are debounced by 100 ms.
     */
    private fun loadEditor() {
        // htmlToJson first flattens the HTML with cleanHtml. Opening div tags, p tags and br
        // become newlines, a closing div is removed, every tag except cloze is stripped, and
        // &nbsp; becomes a space. Three or more newlines shrink to two and runs of spaces
        // collapse. It then walks the cloze tags and splits text and cloze bodies on newlines into
        // TEXT, NEWLINE and CLOZE items. A cloze body spanning lines gives several CLOZE items,
        // and only the first keeps the tag's id. For example, ab<div><cloze
        // id="c1">x</cloze></div> becomes TEXT ab, NEWLINE, CLOZE x with id c1.
        val html = """
<!DOCTYPE html>
<html lang="zh-CN">
<head>
    <meta charset="UTF-8">
    <meta name="viewport" content="width=device-width, initial-scale=1.0, user-scalable=no">
    <meta name="format-detection" content="telephone=no">
    <title>挖空编辑器</title>
    <style>
        body {
            margin: 0;
            padding: 16px;
            font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', Roboto, sans-serif;
            background: white;
            min-height: 100vh;
        }
        
        .toolbar {
            display: flex;
            gap: 8px;
            margin-bottom: 16px;
            padding: 12px;
            background: #f8f9fa;
            border-radius: 8px;
            flex-wrap: wrap;
        }
        
        .btn {
            padding: 8px 12px;
            border: 1px solid transparent;
            border-radius: 4px;
            background: white;
            cursor: pointer;
            font-size: 14px;
            transition: all 0.2s;
        }
        
        .btn:hover {
            transform: translateY(-1px);
            box-shadow: 0 2px 4px rgba(0,0,0,0.1);
        }
        
        .btn:disabled {
            opacity: 0.5;
            cursor: not-allowed;
        }
        
        .btn-primary { background: #007bff; color: white; border-color: #007bff; }
        .btn-warning { background: #ffc107; color: #212529; border-color: #ffc107; }
        .btn-secondary { background: #6c757d; color: white; border-color: #6c757d; }
        .btn-danger { background: #dc3545; color: white; border-color: #dc3545; }
        .btn-info { background: #17a2b8; color: white; border-color: #17a2b8; }
        
        .editor {
            min-height: 300px;
            padding: 16px;
            border: 1px solid #e1e5e9;
            border-radius: 8px;
            outline: none;
            line-height: 1.6;
            font-size: 16px;
            /* 确保可以获得焦点和输入 */
            -webkit-user-select: text;
            user-select: text;
            -webkit-touch-callout: default;
            -webkit-tap-highlight-color: rgba(0,0,0,0.1);
            cursor: text;
        }
        
        .editor:empty:before {
            content: '请在这里输入文本内容...选中文字后点击「挖空」按钮可以创建挖空区域。';
            color: #999;
            pointer-events: none;
        }
        
        cloze {
            border-radius: 3px;
            padding: 1px 3px;
            font-weight: 500;
            transition: all 0.2s ease;
        }
        
        cloze[data-color="0"] { background: #fff3cd; border: 1px solid #ffeaa7; color: #856404; }
        cloze[data-color="1"] { background: #d4edda; border: 1px solid #c3e6cb; color: #155724; }
        cloze[data-color="2"] { background: #d1ecf1; border: 1px solid #bee5eb; color: #0c5460; }
        cloze[data-color="3"] { background: #f8d7da; border: 1px solid #f5c6cb; color: #721c24; }
        cloze[data-color="4"] { background: #e2e3e5; border: 1px solid #d6d8db; color: #383d41; }
        cloze[data-color="5"] { background: #e7f1ff; border: 1px solid #b0d4f1; color: #0056b3; }
        
        .cloze-underline {
            border-bottom: 2px solid #007bff;
            background: transparent;
            color: transparent;
            cursor: pointer;
            user-select: none;
            padding: 0 4px;
            margin: 0 1px;
        }
        
        .cloze-revealed {
            background: #d4edda;
            color: #155724;
            border-bottom: none;
            padding: 1px 3px;
        }
        
        .status-bar {
            display: flex;
            justify-content: space-between;
            align-items: center;
            margin-top: 16px;
            padding: 8px 12px;
            font-size: 12px;
            color: #666;
            background: #f8f9fa;
            border-radius: 4px;
        }
        
        .hidden { display: none; }
    </style>
</head>
<body>
    <div class="toolbar">
        <button id="addClozeBtn" class="btn btn-primary" onclick="addCloze()" disabled>🕳️ 挖空</button>
        <button id="removeClozeBtn" class="btn btn-warning" onclick="removeCloze()" disabled>❌ 取消挖空</button>
        <button id="previewBtn" class="btn btn-secondary" onclick="togglePreview()">👁️ 预览</button>
        <button class="btn btn-danger" onclick="clearAll()">🗑️ 清空</button>
    </div>
    
    <div id="editorContainer">
        <div id="editor" contenteditable="true" class="editor"></div>
    </div>
    
    <div class="status-bar">
        <span id="charCount">字符数: 0</span>
        <span id="clozeCount">挖空数: 0</span>
        <span id="selectionInfo" class="hidden">✓ 已选中文本，可以挖空</span>
    </div>

    <script>
        let isPreviewMode = false;
        let hasSelection = false;
        let editorContent = '';
        
        // 工具函数：生成唯一ID
        function generateClozeId() {
            return 'c' + Date.now().toString(36) + Math.random().toString(36).substr(2, 5);
        }
        
        // HTML转JSON - 完全参照demos/cloze-system的逻辑
        function htmlToJson(html) {
            if (!html) return [];
            
            const result = [];
            let processedHtml = cleanHtml(html);
            processedHtml = fixClozeTagsHTML(processedHtml);
            
            const clozePattern = /<cloze([^>]*)>(.*?)<\/cloze>/gs;
            let lastIndex = 0;
            let match;
            
            while ((match = clozePattern.exec(processedHtml)) !== null) {
                // 添加cloze标签前的文本
                const textBefore = processedHtml.substring(lastIndex, match.index);
                if (textBefore) {
                    processTextWithNewlines(textBefore, result);
                }
                
                // 提取ID
                const attributes = match[1] || '';
                const idMatch = attributes.match(/id="([^"]*)"/);
                const id = idMatch ? idMatch[1] : generateClozeId();
                
                // 添加挖空项
                const clozeContent = match[2] || '';
                processClozeWithNewlines(clozeContent, id, result);
                
                lastIndex = match.index + match[0].length;
            }
            
            // 添加最后剩余的文本
            const textAfter = processedHtml.substring(lastIndex);
            if (textAfter) {
                processTextWithNewlines(textAfter, result);
            }
            
            // 过滤包含HTML标签的异常项
            return result.filter(item => {
                if (item.type === 'TEXT' || item.type === 'CLOZE') {
                    return !/<[^>]+>/.test(item.value);
                }
                return true;
            }).map(item => {
                item.value = item.value
                    .replace(/&lt;/g, '<')
                    .replace(/&gt;/g, '>')
                    .replace(/&amp;/g, '&');
                return item;
            });
        }
        
        // 清理HTML
        function cleanHtml(html) {
            let cleaned = html;
            
            // 处理换行相关标签
            cleaned = cleaned
                .replace(/<div[^>]*>/g, '\n')
                .replace(/<\/div>/g, '')
                .replace(/<br\s*\/?>/g, '\n')
                .replace(/<p[^>]*>/g, '\n')
                .replace(/<\/p>/g, '\n');
                
            // 移除其他HTML标签，保留cloze
            cleaned = cleaned.replace(/<(?!cloze\b|\/cloze\b)[^>]+>/g, '');
            
            // 处理HTML实体
            cleaned = cleaned
                .replace(/&nbsp;/g, ' ')
                .replace(/&quot;/g, '"');
            
            // 清理多余换行和空格
            cleaned = cleaned
                .replace(/\n{3,}/g, '\n\n')
                .replace(/[ \t]+/g, ' ')
                .replace(/\n /g, '\n')
                .replace(/ \n/g, '\n')
                .trim();
                
            if (cleaned.startsWith('\n')) {
                cleaned = cleaned.substring(1);
            }
            
            return cleaned;
        }
        
        // 修复损坏的cloze标签
        function fixClozeTagsHTML(html) {
            // 简化版本，主要处理HTML实体编码
            return html
                .replace(/&quot;/g, '"');
        }
        
        // 处理文本中的换行符
        function processTextWithNewlines(text, result) {
            if (!text) return;
            
            const parts = text.split('\n');
            for (let i = 0; i < parts.length; i++) {
                if (parts[i]) {
                    result.push({ type: 'TEXT', value: parts[i] });
                }
                if (i < parts.length - 1) {
                    result.push({ type: 'NEWLINE', value: '\n' });
                }
            }
        }
        
        // 处理挖空内容中的换行符
        function processClozeWithNewlines(content, id, result) {
            if (!content) return;
            
            const parts = content.split('\n');
            for (let i = 0; i < parts.length; i++) {
                if (parts[i]) {
                    result.push({ 
                        type: 'CLOZE', 
                        value: parts[i], 
                        id: i === 0 ? id : generateClozeId() 
                    });
                }
                if (i < parts.length - 1) {
                    result.push({ type: 'NEWLINE', value: '\n' });
                }
            }
        }
        
        // 文本转义为HTML
        function escapeHtml(text) {
            return String(text)
                .replace(/&/g, '&amp;')
                .replace(/</g, '&lt;')
                .replace(/>/g, '&gt;')
                .replace(/"/g, '&quot;')
                .replace(/'/g, '&#39;');
        }
        
        // JSON转HTML
        function jsonToHtml(items) {
            let clozeIndex = 0;
            const result = [];
            
            for (let i = 0; i < items.length; i++) {
                const item = items[i];
                
                switch (item.type) {
                    case 'TEXT':
                        result.push(escapeHtml(item.value).replace(/ /g, '&nbsp;'));
                        break;
                    case 'NEWLINE':
                        const nextItem = i + 1 < items.length ? items[i + 1] : null;
                        if (nextItem) {
                            result.push('<div>');
                        }
                        break;
                    case 'CLOZE':
                        const colorIndex = clozeIndex % 6;
                        clozeIndex++;
                        const displayValue = escapeHtml(item.value).replace(/ /g, '&nbsp;');
                        const isSpaceOnly = item.value.trim().length === 0;
                        const spaceAttr = isSpaceOnly ? ' data-space-only="true"' : '';
                        result.push('<cloze id="' + escapeHtml(item.id) + '" data-color="' + colorIndex + '"' + spaceAttr + '>' + displayValue + '</cloze>');
                        break;
                }
            }
            
            return result.join('');
        }
        
        // 初始化编辑器
        function initEditor() {
            // 立即测试Android接口
            if (typeof Android !== 'undefined') {
                Android.log('🚀 initEditor开始执行，Android接口可用');
            } else {
                console.log('❌ initEditor: Android接口不可用');
                return;
            }
            
            const editor = document.getElementById('editor');
            if (!editor) {
                Android.log('❌ 找不到editor元素');
                return;
            }
            Android.log('✅ 找到editor元素');
            
            // 监听输入事件
            editor.addEventListener('input', onInput);
            editor.addEventListener('paste', onPaste);
            editor.addEventListener('keyup', onSelectionChange);
            
            // 简化事件监听，减少崩溃风险
            editor.addEventListener('focus', function() {
                Android.log('编辑器获得焦点');
            });
            
            editor.addEventListener('touchend', function() {
                // 触摸结束后检查选择，使用较长延迟
                setTimeout(onSelectionChange, 200);
            });
            
            editor.addEventListener('mouseup', function() {
                // 鼠标释放后检查选择
                setTimeout(onSelectionChange, 200);
            });
            
            // 监听全局选择变化
            document.addEventListener('selectionchange', onSelectionChange);
            
            // 初始化时自动获得焦点
            setTimeout(function() {
                editor.focus();
                Android.log('编辑器自动获得焦点');
                
                // 检查所有按钮元素
                const addBtn = document.getElementById('addClozeBtn');
                const removeBtn = document.getElementById('removeClozeBtn');
                Android.log('初始化检查 - 添加按钮: ' + (addBtn ? '找到' : '未找到'));
                Android.log('初始化检查 - 删除按钮: ' + (removeBtn ? '找到' : '未找到'));
                if (addBtn) {
                    Android.log('添加按钮初始状态: ' + (addBtn.disabled ? '禁用' : '启用'));
                }
                if (removeBtn) {
                    Android.log('删除按钮初始状态: ' + (removeBtn.disabled ? '禁用' : '启用'));
                }
            }, 100);
            
            Android.log('编辑器初始化完成');
        }
        
        // 输入事件处理
        function onInput(event) {
            const newContent = event.target.innerHTML;
            if (newContent !== editorContent) {
                editorContent = newContent;
                updateStatus();
                notifyContentChange();
            }
        }
        
        // 粘贴事件处理
        function onPaste(event) {
            event.preventDefault();
            
            const clipboardData = event.clipboardData;
            if (!clipboardData) return;
            
            const htmlData = clipboardData.getData('text/html');
            const textData = clipboardData.getData('text/plain');
            
            const pasteContent = htmlData || textData;
            if (!pasteContent) return;
            
            // 清理HTML并插入
            const jsonItems = htmlToJson(pasteContent);
            const cleanHtml = jsonToHtml(jsonItems);
            
            const selection = window.getSelection();
            if (!selection || selection.rangeCount === 0) return;
            
            const range = selection.getRangeAt(0);
            range.deleteContents();
            
            const tempDiv = document.createElement('div');
            tempDiv.innerHTML = cleanHtml;
            
            while (tempDiv.firstChild) {
                range.insertNode(tempDiv.lastChild);
            }
            
            const editor = document.getElementById('editor');
            editorContent = editor.innerHTML;
            updateStatus();
            notifyContentChange();
        }
        
        // 选择变化处理 - 使用防抖机制
        let selectionCheckTimeout = null;
        function onSelectionChange() {
            // 清除之前的检查
            if (selectionCheckTimeout) {
                clearTimeout(selectionCheckTimeout);
            }
            // 延迟检查，避免频繁触发
            selectionCheckTimeout = setTimeout(checkSelection, 100);
        }
        
        function checkSelection() {
            try {
                Android.log('🔍 开始检查选择状态...');
                const selection = window.getSelection();
                let newHasSelection = false;
                let selectedText = '';
                
                if (selection) {
                    selectedText = selection.toString().trim();
                    newHasSelection = selectedText.length > 0;
                    Android.log('选中文本: "' + selectedText + '", 长度: ' + selectedText.length);
                }
                
                Android.log('最终选择状态: ' + (newHasSelection ? '有选择' : '无选择'));
                
                // 只在状态真正变化时更新
                if (newHasSelection !== hasSelection) {
                    Android.log('🔄 选择状态发生变化，开始更新UI...');
                    hasSelection = newHasSelection;
                    
                    const addBtn = document.getElementById('addClozeBtn');
                    const removeBtn = document.getElementById('removeClozeBtn');
                    
                    Android.log('添加按钮: ' + (addBtn ? '找到' : '未找到'));
                    Android.log('删除按钮: ' + (removeBtn ? '找到' : '未找到'));
                    
                    if (addBtn) {
                        addBtn.disabled = !hasSelection;
                        Android.log('添加按钮状态设为: ' + (addBtn.disabled ? '禁用' : '启用'));
                    }
                    if (removeBtn) {
                        removeBtn.disabled = !hasSelection;
                        Android.log('删除按钮状态设为: ' + (removeBtn.disabled ? '禁用' : '启用'));
                    }
                    
                    if (hasSelection) {
                        Android.log('✅ 文本已选中: "' + selectedText + '"');
                    } else {
                        Android.log('❌ 文本选择已清除');
                    }
                    
                    // 通知 Android 端选择状态变化
                    Android.onSelectionChange(hasSelection);
                    Android.log('✅ Android端选择状态通知完成');
                } else {
                    Android.log('⏭️ 选择状态未变化，跳过更新');
                }
            } catch (error) {
                Android.log('选择检测错误: ' + error.message);
                hasSelection = false;
                const addBtn = document.getElementById('addClozeBtn');
                const removeBtn = document.getElementById('removeClozeBtn');
                if (addBtn) addBtn.disabled = true;
                if (removeBtn) removeBtn.disabled = true;
                Android.onSelectionChange(false);
            }
        }
        
        // 更新状态栏
        function updateStatus() {
            const textContent = document.getElementById('editor').textContent;
            const clozeMatches = editorContent.match(/<cloze[^>]*>.*?<\/cloze>/gs);
            
            document.getElementById('charCount').textContent = '字符数: ' + textContent.length;
            document.getElementById('clozeCount').textContent = '挖空数: ' + (clozeMatches ? clozeMatches.length : 0);
        }
        
        // 通知内容变化
        function notifyContentChange() {
            const jsonItems = htmlToJson(editorContent);
            const jsonStr = JSON.stringify(jsonItems);
            Android.onContentChange(editorContent, jsonStr);
        }
        
        // 添加挖空
        function addCloze() {
            if (!hasSelection) return;
            
            const selection = window.getSelection();
            if (!selection || selection.rangeCount === 0) return;
            
            const selectedText = selection.toString();
            if (!selectedText) return;
            
            try {
                const range = selection.getRangeAt(0);
                const clozeId = generateClozeId();
                
                // 计算颜色索引
                const existingClozes = (editorContent.match(/<cloze[^>]*>/g) || []).length;
                const colorIndex = existingClozes % 6;
                
                // 创建挖空元素
                const clozeElement = document.createElement('cloze');
                clozeElement.setAttribute('id', clozeId);
                clozeElement.setAttribute('data-color', colorIndex.toString());
                clozeElement.textContent = selectedText;
                
                // 替换选中内容
                range.deleteContents();
                range.insertNode(clozeElement);
                
                // 清除选择
                selection.removeAllRanges();
                hasSelection = false;
                
                const editor = document.getElementById('editor');
                editorContent = editor.innerHTML;
                updateStatus();
                notifyContentChange();
                onSelectionChange();
                
            } catch (error) {
                Android.log('创建挖空失败: ' + error.message);
            }
        }
        
        // 移除挖空
        function removeCloze() {
            if (!hasSelection) return;
            
            const selection = window.getSelection();
            if (!selection || selection.rangeCount === 0) return;
            
            try {
                const range = selection.getRangeAt(0);
                const container = range.commonAncestorContainer;
                
                // 查找选中区域内的挖空元素
                let clozeElements = [];
                if (container.nodeType === Node.ELEMENT_NODE) {
                    clozeElements = Array.from(container.querySelectorAll('cloze'));
                } else if (container.parentElement) {
                    const parentCloze = container.parentElement.closest('cloze');
                    clozeElements = parentCloze ? [parentCloze] : Array.from(container.parentElement.querySelectorAll('cloze'));
                }
                
                // 移除选中区域内的挖空标签
                clozeElements.forEach(cloze => {
                    if (selection.containsNode(cloze, true)) {
                        const textNode = document.createTextNode(cloze.textContent);
                        cloze.parentNode.replaceChild(textNode, cloze);
                    }
                });
                
                // 清除选择
                selection.removeAllRanges();
                hasSelection = false;
                
                const editor = document.getElementById('editor');
                editorContent = editor.innerHTML;
                updateStatus();
                notifyContentChange();
                onSelectionChange();
                
            } catch (error) {
                Android.log('移除挖空失败: ' + error.message);
            }
        }
        
        // 切换预览模式
        function togglePreview() {
            isPreviewMode = !isPreviewMode;
            const previewBtn = document.getElementById('previewBtn');
            const editor = document.getElementById('editor');
            
            if (isPreviewMode) {
                previewBtn.textContent = '📝 编辑';
                editor.contentEditable = 'false';
                
                // 转换为预览模式
                const clozes = editor.querySelectorAll('cloze');
                clozes.forEach(cloze => {
                    cloze.className = 'cloze-underline';
                    cloze.dataset.originalContent = cloze.textContent;
                    cloze.textContent = Array(Math.max(2, cloze.textContent.length) + 1).join('_');
                    cloze.onclick = () => toggleClozeVisibility(cloze);
                });
                
            } else {
                previewBtn.textContent = '👁️ 预览';
                editor.contentEditable = 'true';
                
                // 恢复编辑模式
                const clozes = editor.querySelectorAll('cloze');
                clozes.forEach(cloze => {
                    cloze.className = '';
                    if (cloze.dataset.originalContent) {
                        cloze.textContent = cloze.dataset.originalContent;
                        delete cloze.dataset.originalContent;
                    }
                    cloze.onclick = null;
                });
            }
        }
        
        // 切换挖空显示状态
        function toggleClozeVisibility(cloze) {
            if (cloze.classList.contains('cloze-revealed')) {
                cloze.classList.remove('cloze-revealed');
                cloze.classList.add('cloze-underline');
                cloze.textContent = Array(Math.max(2, cloze.dataset.originalContent.length) + 1).join('_');
            } else {
                cloze.classList.remove('cloze-underline');
                cloze.classList.add('cloze-revealed');
                cloze.textContent = cloze.dataset.originalContent;
            }
        }
        
        // 清空所有挖空
        function clearAll() {
            const editor = document.getElementById('editor');
            const cleanContent = editorContent.replace(/<cloze[^>]*>(.*?)<\/cloze>/g, '\$1');
            editor.innerHTML = cleanContent;
            editorContent = cleanContent;
            updateStatus();
            notifyContentChange();
        }
        
        // 外部调用接口
        function setEditorContent(html) {
            const editor = document.getElementById('editor');
            editor.innerHTML = html;
            editorContent = html;
            updateStatus();
        }
        
        function setEditorItems(jsonStr) {
            try {
                const items = JSON.parse(jsonStr);
                const html = jsonToHtml(items);
                setEditorContent(html);
            } catch (error) {
                Android.log('设置内容失败: ' + error.message);
            }
        }
        
        let isAdminMode = false;
        function setAdminMode(on) {
            isAdminMode = on;
        }
        
        function getHtmlContent() {
            return editorContent;
        }
        
        // 挖空部分带方括号标记
        function getProcessedContent() {
            return htmlToJson(editorContent).map(item => item.type === 'CLOZE' ? '[' + item.value + ']' : item.value).join('');
        }
    </script>
</body>
</html>
        """.trimIndent()
        
        Log.d("ClozeWebView", "开始加载HTML内容")
        loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null)
    }
    
    inner class WebAppInterface {
        /**
         * Page script calls these methods on a WebView background thread, not the UI thread, so
         * the listener is invoked through post.
         */
        @JavascriptInterface
        fun onContentChange(html: String, jsonStr: String) {
            try {
                // 解析JSON字符串
                val json = Json
                // The items arrive already cleaned by htmlToJson: entries whose value still looks
                // like a tag were dropped, and &lt;, &gt; and &amp; were decoded back to
                // characters. TEXT and NEWLINE items carry only type and value, while CLOZE items
                // also carry an id, so ClozeItem's serializer has to accept both shapes for
                // decoding to succeed.
                val items = json.decodeFromString(ListSerializer(ClozeItem.serializer()), jsonStr)
                
                post {
                    onContentChangeListener?.invoke(html, items)
                }
            } catch (e: Exception) {
                // If decoding fails, the error is only printed and the listener is not called for
                // that change.
                e.printStackTrace()
            }
        }
        
        @JavascriptInterface
        fun onSelectionChange(hasSelection: Boolean) {
            // Posted to the UI thread for the same reason as onContentChange. The page calls this
            // only when its selection state flips, and with false after a selection check throws.
            post {
                onSelectionChangeListener?.invoke(hasSelection)
            }
        }
        
        @JavascriptInterface
        fun log(message: String) {
            // Receives the page's diagnostics, which go to Logcat under the same tag as this
            // class's own messages.
            Log.d("ClozeWebView", message)
        }
    }
    
    // 公共方法
    fun setOnContentChangeListener(listener: (String, List<ClozeItem>) -> Unit) {
        // Only one listener is held, and a new call replaces the previous one.
        onContentChangeListener = listener
    }
    
    fun setOnSelectionChangeListener(listener: (Boolean) -> Unit) {
        onSelectionChangeListener = listener
    }
    
    /**
     * The HTML is inlined into a single-quoted JavaScript literal, which is why it goes through
     * escapeJavaScript first. setEditorContent replaces the editor markup and editorContent but
     * sends no content-change callback. Unlike setEditorItems, this call does not wait for the
     * page to be ready.
     */
    fun setContent(html: String) {
        val escapedHtml = escapeJavaScript(html)
        loadUrl("javascript:setEditorContent('$escapedHtml')")
    }
    
    /**
     * In the page, jsonToHtml rebuilds the editor HTML from these items. TEXT values are
     * HTML-escaped with spaces turned into &nbsp;, and a NEWLINE opens a div only when another
     * item follows. Each CLOZE gets data-color equal to its position among clozes modulo 6, so the
     * seventh cloze is color 0 again, plus data-space-only when its value is blank. A JSON parse
     * failure in the page is only logged through Android.log.
     */
    fun setItems(items: List<ClozeItem>) {
        val json = Json
        val jsonStr = json.encodeToString(ListSerializer(ClozeItem.serializer()), items)
        val escapedJson = escapeJavaScript(jsonStr)
        loadUrl("javascript:setEditorItems('$escapedJson')")
    }
    
    /**
     * In the page, each <cloze ...>text</cloze> in editorContent is replaced with its text and the
     * result becomes the editor HTML. Unlike setContent, this path does notify the content
     * listener.
     */
    fun clearAll() {
        loadUrl("javascript:clearAll()")
    }
    
    /**
     * addCloze does nothing unless the page's hasSelection is true, and that flag is set only
     * after the debounced selection check, so a call made right after selecting may be ignored. It
     * wraps the selected text, as plain text, in a new cloze tag and then clears the selection.
     * The tag's color is the count of cloze tags already in editorContent modulo 6, so 7 existing
     * tags give color 1.
     */
    fun createCloze() {
        loadUrl("javascript:addCloze()")
    }
    
    /**
     * removeCloze looks for cloze elements under the selection's common ancestor, or the cloze
     * enclosing it. It replaces each one the selection touches, even partly, with a text node of
     * its content. Like addCloze, it is ignored while hasSelection is false.
     */
    fun removeCloze() {
        loadUrl("javascript:removeCloze()")
    }
    
    /**
     * Preview turns editing off and replaces each cloze's text with underscores, at least two, so
     * cat becomes ___ and a becomes __. The original text is kept in data-original-content, and
     * tapping a cloze toggles between the blank and the answer. Leaving preview restores the text,
     * and neither switch refreshes editorContent.
     */
    fun togglePreview() {
        loadUrl("javascript:togglePreview()")
    }
    
    fun setEditorItems(items: List<ClozeItem>) {
        // Before the first onPageFinished, the list is kept in pendingItems instead of being sent.
        // Afterwards it goes straight to setItems.
        if (isPageReady) setItems(items) else pendingItems = items
    }

    fun setAdminMode(isAdmin: Boolean) {
        // $isAdmin is interpolated as the literal true or false. In the page, setAdminMode only
        // stores the flag in isAdminMode.
        if (isPageReady) loadUrl("javascript:setAdminMode($isAdmin)") else pendingAdminMode = isAdmin
    }

    /** The page's answer arrives as JSON: a quoted string, or null. */
    fun getHtmlContent(callback: (String) -> Unit) {
        // The page returns editorContent, its last saved snapshot, rather than reading the live
        // editor DOM. evaluateJavascript delivers the result to the callback on the UI thread.
        evaluateJavascript("getHtmlContent()") { callback(jsString(it)) }
    }

    fun getProcessedContent(callback: (String) -> Unit) {
        // The page joins htmlToJson's items, wrapping each CLOZE value in brackets and giving each
        // NEWLINE item as a line break, so The <cloze>cat</cloze> sat yields The [cat] sat. The
        // reply is unquoted by jsString, as in getHtmlContent.
        evaluateJavascript("getProcessedContent()") { callback(jsString(it)) }
    }

    /**
     * evaluateJavascript reports a string result as a JSON string literal, so decoding unquotes
     * and unescapes it: the reply "ab", quotes included, becomes ab. A null value, or a reply that
     * is not a JSON string such as null, fails to decode and falls back to an empty string.
     */
    private fun jsString(value: String?): String =
        runCatching { Json.decodeFromString(String.serializer(), value ?: "") }.getOrDefault("")

    private fun escapeJavaScript(input: String): String {
        // Backslashes are doubled first so that the backslashes added by later replacements are
        // not doubled again. For example, it's becomes it\'s and a line break becomes the two
        // characters \n, which keeps the text valid inside the single-quoted javascript: literal.
        return input.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\"", "\\\"")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\t", "\\t")
    }
}
