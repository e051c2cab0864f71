/*
 * Exercises BlankProcessor's merging of overlapping blanks on a ten-character string. It chains
 * createBlank calls, each taking the document returned by the previous call, and prints segment
 * text, start and end indices, and getPreviewText output. Nothing is asserted: the segment count
 * only picks which branch prints, so a reader compares the printed lines with the expected text.
 * runTests is the entry point and runs this one scenario method.
 */
package cn.bravovio.learn.utils

import cn.bravovio.learn.model.BlankSegment
import cn.bravovio.learn.model.SelectionRange
import cn.bravovio.learn.model.TextDocument

/**
 * 重叠挖空合并功能测试类
 */
class BlankProcessorTest {
    
    /**
     * 运行所有测试
     */
    fun runTests() {
        println("开始测试重叠挖空合并功能...")
        
        // 测试重叠挖空合并
        testOverlappingBlanks()
        
        println("测试完成!")
    }
    
    /**
     * 测试重叠挖空合并
     */
    fun testOverlappingBlanks() {
        val processor = BlankProcessor()
        
        // 创建测试文档
        val document = TextDocument(
            id = "test_doc",
            title = "测试文档",
            content = "一二三四五六七八九十",
            blankSegments = emptyList<BlankSegment>(),
            createdAt = "2023-05-01",
            updatedAt = "2023-05-01"
        )
        
        println("原始文本: ${document.content}")
        println("-------------")
        
        // 第一次创建挖空: 二三四五
        val blankSelection1 = SelectionRange(
            startPath = listOf(0),
            startOffset = 1,  // "一"之后
            endPath = listOf(0),
            endOffset = 5,    // "六"之前
            selectedText = "二三四五"
        )
        val document1 = processor.createBlank(document, blankSelection1)
        println("第一次挖空后的文档：")
        // Indexing [0] assumes createBlank added at least one segment; an empty list throws
        // IndexOutOfBoundsException here.
        println("挖空内容: ${document1.blankSegments[0].originalText}")
        println("挖空位置: ${document1.blankSegments[0].startIndex} - ${document1.blankSegments[0].endIndex}")
        println("预览文本: ${processor.getPreviewText(document1)}")
        println("-------------")
        
        // 第二次创建挖空: 四五六七
        val blankSelection2 = SelectionRange(
            startPath = listOf(0),
            startOffset = 3,  // "三"之后
            endPath = listOf(0),
            endOffset = 7,    // "八"之前
            selectedText = "四五六七"
        )
        // Passing document1 rather than the original document means the first segment is already
        // present when this selection is added.
        val document2 = processor.createBlank(document1, blankSelection2)
        println("第二次挖空后的文档：")
        println("挖空数量: ${document2.blankSegments.size}")
        
        // 验证挖空是否已合并
        if (document2.blankSegments.size == 1) {
            println("挖空已成功合并！")
            println("合并后挖空内容: ${document2.blankSegments[0].originalText}")
            println("合并后挖空位置: ${document2.blankSegments[0].startIndex} - ${document2.blankSegments[0].endIndex}")
            println("应该为: 二三四五六七")
            println("预览文本: ${processor.getPreviewText(document2)}")
        } else {
            println("挖空未合并，仍为多个挖空：")
            document2.blankSegments.forEachIndexed { index, segment ->
                println("挖空 $index: ${segment.originalText} (${segment.startIndex} - ${segment.endIndex})")
            }
            println("预览文本: ${processor.getPreviewText(document2)}")
        }
        
        // 测试更加复杂的情况：不连续但重叠的挖空
        println("-------------")
        println("测试不连续的挖空：")
        
        // 创建不连续的多个挖空
        val document3 = TextDocument(
            id = "test_doc2",
            title = "测试文档2",
            content = "一二三四五六七八九十",
            blankSegments = emptyList<BlankSegment>(),
            createdAt = "2023-05-01",
            updatedAt = "2023-05-01"
        )
        
        // 创建两个不连续的挖空
        val blankSelection3 = SelectionRange(
            startPath = listOf(0),
            startOffset = 1,  // "一"之后
            endPath = listOf(0),
            endOffset = 3,    // "四"之前
            selectedText = "二三"
        )
        val document4 = processor.createBlank(document3, blankSelection3)
        
        val blankSelection4 = SelectionRange(
            startPath = listOf(0),
            startOffset = 4,  // "四"之后
            endPath = listOf(0),
            endOffset = 6,    // "七"之前
            selectedText = "五六"
        )
        val document5 = processor.createBlank(document4, blankSelection4)
        
        println("创建了两个不连续的挖空：")
        document5.blankSegments.forEachIndexed { index, segment ->
            println("挖空 $index: ${segment.originalText} (${segment.startIndex} - ${segment.endIndex})")
        }
        println("预览文本: ${processor.getPreviewText(document5)}")
        println("-------------")
        
        // 再创建一个覆盖两个挖空的挖空
        val blankSelection5 = SelectionRange(
            startPath = listOf(0),
            startOffset = 1,  // "一"之后
            endPath = listOf(0),
            endOffset = 6,    // "七"之前
            selectedText = "二三四五六"
        )
        
        val document6 = processor.createBlank(document5, blankSelection5)
        println("第三次挖空后的文档（应该合并两个不连续的挖空）：")
        println("挖空数量: ${document6.blankSegments.size}")
        
        if (document6.blankSegments.size == 1) {
            println("不连续挖空已成功合并！")
            println("合并后挖空内容: ${document6.blankSegments[0].originalText}")
            println("合并后挖空位置: ${document6.blankSegments[0].startIndex} - ${document6.blankSegments[0].endIndex}")
            println("应该为: 二三四五六")
            println("预览文本: ${processor.getPreviewText(document6)}")
        } else {
            println("挖空未合并，仍为多个挖空：")
            document6.blankSegments.forEachIndexed { index, segment ->
                println("挖空 $index: ${segment.originalText} (${segment.startIndex} - ${segment.endIndex})")
            }
            println("预览文本: ${processor.getPreviewText(document6)}")
        }
    }
}
