/*
 * Gets audio ready for a caller's MediaPlayer by pointing it at a local copy of the URL,
 * downloading that copy when needed, and falling back to streaming the URL itself. Each URL maps
 * to one file in an app cache folder named by its MD5 hash, and a file counts as usable only when
 * it is larger than 1024 bytes. prepareAudio runs on the IO dispatcher and tries up to three
 * times: reuse the cached file, else download to a ".temp" file and rename it into place, else
 * call tryDirectUrl. It only sets the data source, so the caller must still prepare and start the
 * player.
 */
package cn.bravovio.learn.audio

import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import cn.bravovio.learn.network.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/**
 * 音频缓存管理类
 * 用于管理音频文件的下载、缓存和播放
 */
class AudioCache(private val context: Context) {
    /**
     * 缓存目录
     */
    private val cacheDir = File(context.cacheDir, "audio_files")
    
    /**
     * 最大重试次数
     */
    private val maxRetries = 3
    
    /**
     * HTTP客户端实例
     */
    private val httpClient: OkHttpClient by lazy {
        // newBuilder keeps the shared client's settings and connection pool and overrides only the
        // three timeouts; lazy means it is first built on the first download, not in the
        // constructor.
        HttpClient.getInstance(context).newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * 初始化
     * 创建缓存目录并清理无效的缓存文件
     */
    init {
        // The folder must exist before the cleanup scan below and before any download writes its
        // temp file into it.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        
        // 清理无效的小文件
        cleanInvalidCacheFiles()
    }

    /**
     * 清理无效或损坏的缓存文件
     */
    private fun cleanInvalidCacheFiles() {
        try {
            // listFiles returns null when the folder is missing or unreadable, so cleanup does
            // nothing in that case.
            val files = cacheDir.listFiles() ?: return
            for (file in files) {
                // 删除小于1KB的文件，可能是损坏的
                if (file.length() < 1024) {
                    Log.i("AudioCache", "删除可能损坏的缓存文件: ${file.name}, 大小: ${file.length()}字节")
                    // This also removes leftover ".temp" files under 1KB; a file of exactly 1024
                    // bytes survives here but still fails the "> 1024" checks elsewhere.
                    file.delete()
                }
            }
        } catch (e: Exception) {
            Log.e("AudioCache", "清理缓存文件失败", e)
        }
    }

    /**
     * 获取缓存文件
     *
     * @param url 音频URL
     * @return 缓存文件对象
     */
    private fun getCacheFile(url: String): File {
        // The 16-byte digest becomes 32 lowercase hex characters, so the same URL always maps to
        // the same cache file name.
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(url.toByteArray())
        val urlHash = digest.joinToString("") { "%02x".format(it) }
        return File(cacheDir, "$urlHash.mp3")
    }

    /**
     * 尝试直接使用URL
     *
     * @param url 音频URL
     * @param mediaPlayer 媒体播放器
     * @return 是否成功
     */
    private fun tryDirectUrl(url: String, mediaPlayer: MediaPlayer): Boolean {
        Log.i("AudioCache", "尝试直接使用URL: $url")
        return try {
            // reset returns the player to the Idle state, the only state where setDataSource is
            // allowed, whatever the player was doing before.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(url)
            Log.i("AudioCache", "直接使用URL设置成功")
            true
        } catch (e: Exception) {
            Log.e("AudioCache", "使用URL播放也失败: ${e.message}", e)
            false
        }
    }

    /**
     * 准备音频
     * 1. 尝试从缓存中获取
     * 2. 如果缓存不存在或无效，进行下载并缓存
     * 3. 如果缓存操作失败，直接使用URL
     *
     * @param url 音频URL
     * @param mediaPlayer 媒体播放器
     * @return 是否成功准备音频
     */
    suspend fun prepareAudio(
        url: String,
        mediaPlayer: MediaPlayer
    ): Boolean = withContext(Dispatchers.IO) {
        var lastError: Exception? = null

        // Inside this lambda, return@repeat ends only the current attempt and moves on to the
        // next, while return@withContext ends prepareAudio with a result.
        repeat(maxRetries) { attempt ->
            try {
                if (attempt > 0) {
                    Log.i("AudioCache", "尝试第 ${attempt + 1} 次准备音频: $url")
                    // The wait happens only between attempts, so a run that fails every time waits
                    // about 1 second in total across attempts two and three.
                    delay(500) // 重试前等待一段时间
                }

                val cacheFile = getCacheFile(url)
                
                // 如果是重试，尝试删除可能存在的损坏文件
                if (attempt > 0 && cacheFile.exists()) {
                    Log.i("AudioCache", "删除可能损坏的缓存文件: ${cacheFile.path}")
                    // On a retry, any cached copy is discarded, so the file is downloaded again
                    // rather than reused.
                    cacheFile.delete()
                }

                // 如果文件已存在且看起来有效，从缓存播放
                if (cacheFile.exists() && cacheFile.length() > 1024) {
                    try {
                        Log.i("AudioCache", "使用缓存文件: ${cacheFile.path}, 文件大小: ${cacheFile.length()}字节")
                        // If the cached file cannot be set as the source, the code below deletes
                        // it, so the next attempt downloads it again.
                        mediaPlayer.reset()
                        mediaPlayer.setDataSource(cacheFile.path)
                        Log.i("AudioCache", "成功设置媒体播放器数据源: ${cacheFile.path}")
                        return@withContext true
                    } catch (e: Exception) {
                        Log.e("AudioCache", "缓存文件设置失败，将删除缓存: ${e.message}", e)
                        lastError = e
                        // 如果失败，删除缓存文件并尝试直接使用URL
                        cacheFile.delete()
                        // A streaming fallback that succeeds ends the call at once; if it fails,
                        // the next attempt starts.
                        if (tryDirectUrl(url, mediaPlayer)) {
                            return@withContext true
                        }
                        return@repeat
                    }
                }

                // 下载并缓存文件
                val request = Request.Builder()
                    .url(url)
                    .header("User-Agent", "Mozilla/5.0 (Android) MediaPlayer")
                    .header("Accept", "*/*")
                    .build()

                Log.i("AudioCache", "开始下载文件: $url")
                // execute blocks the thread, which is acceptable because this runs on
                // Dispatchers.IO.
                val response = httpClient.newCall(request).execute()
                if (!response.isSuccessful) {
                    Log.e("AudioCache", "下载失败，HTTP状态码: ${response.code}, 消息: ${response.message}")
                    lastError = IOException("下载失败，HTTP状态码: ${response.code}")
                    // The response is closed before the fallback, because this path never reads
                    // its body.
                    response.close()
                    if (tryDirectUrl(url, mediaPlayer)) {
                        return@withContext true
                    }
                    return@repeat
                }

                val body = response.body
                if (body == null) {
                    Log.e("AudioCache", "响应体为空")
                    if (tryDirectUrl(url, mediaPlayer)) {
                        return@withContext true
                    }
                    return@repeat
                }

                // Writing to a separate ".temp" name means a partial download never appears under
                // the real cache name that the size checks look at.
                val tempFile = File(cacheDir, cacheFile.name + ".temp")
                try {
                    // 确保获取到内容长度
                    val contentLength = body.contentLength()
                    Log.i("AudioCache", "下载文件大小: $contentLength 字节")
                    
                    // An unknown length is reported as -1, so servers that send no Content-Length
                    // are rejected here and handled by the streaming fallback in the catch below.
                    if (contentLength <= 0) {
                        Log.w("AudioCache", "服务器返回的文件大小异常: $contentLength")
                        body.close()
                        throw IOException("服务器返回的文件大小异常")
                    }
                    
                    // Both streams are closed by use, even when a read or write throws partway
                    // through.
                    FileOutputStream(tempFile).use { fos ->
                        body.byteStream().use { input ->
                            val buffer = ByteArray(4096)
                            var bytesRead: Int
                            var downloadedBytes = 0L
                            
                            while (input.read(buffer).also { bytesRead = it } != -1) {
                                fos.write(buffer, 0, bytesRead)
                                downloadedBytes += bytesRead
                                
                                // 每下载10%更新一次进度
                                if (downloadedBytes % (contentLength / 10) < buffer.size) {
                                    // With a 100000-byte file and full 4096-byte reads,
                                    // contentLength / 10 is 10000, and at 12288 bytes 12288 %
                                    // 10000 = 2288 < 4096, so this logs 12%.
                                    val percent = (downloadedBytes * 100 / contentLength).toInt()
                                    Log.i("AudioCache", "下载进度: $percent%, ${downloadedBytes}/${contentLength} 字节")
                                }
                            }
                            
                            fos.flush()
                        }
                    }

                    // 验证下载的文件
                    if (!tempFile.exists() || tempFile.length() <= 1024) {
                        // The same "> 1024" rule as the cache checks is applied, so a file that
                        // passes here is also accepted by isValidCache later.
                        Log.e("AudioCache", "下载的文件无效或为空: ${tempFile.length()}字节")
                        tempFile.delete()
                        throw IOException("下载的文件无效或为空")
                    }

                    // 重命名文件
                    if (tempFile.renameTo(cacheFile)) {
                        // Only after the rename succeeds does the player get the new file, so the
                        // cache never holds an unchecked download.
                        Log.i("AudioCache", "文件下载完成并验证: ${cacheFile.path}, 大小: ${cacheFile.length()}字节")
                        mediaPlayer.reset()
                        mediaPlayer.setDataSource(cacheFile.path)
                        Log.i("AudioCache", "成功设置媒体播放器数据源(新下载): ${cacheFile.path}")
                        return@withContext true
                    } else {
                        Log.e("AudioCache", "临时文件重命名失败")
                        throw IOException("临时文件重命名失败")
                    }
                } catch (e: Exception) {
                    Log.e("AudioCache", "下载和缓存文件失败: ${e.message}", e)
                    lastError = e
                    // The temp file is removed on any failure in this block; if the fallback also
                    // fails, the loop continues to the next attempt.
                    if (tempFile.exists()) {
                        tempFile.delete()
                    }
                    // 如果缓存失败，尝试直接使用URL
                    if (tryDirectUrl(url, mediaPlayer)) {
                        return@withContext true
                    }
                }
            } catch (e: Exception) {
                // Errors from the HTTP call itself, such as timeouts or connection failures, land
                // here and do not try the streaming fallback in this attempt.
                Log.e("AudioCache", "准备音频失败，重试: ${attempt + 1}/$maxRetries, 错误: ${e.message}", e)
                lastError = e
            }
        }

        // 所有尝试都失败
        lastError?.let { e ->
            Log.e("AudioCache", "所有尝试都失败: ${e.message}", e)
        }
        // False is returned only after all three attempts have neither set a cached file nor a
        // direct URL as the source.
        return@withContext false
    }

    /**
     * 清除缓存
     */
    fun clearCache() {
        Log.i("AudioCache", "清除音频缓存")
        // Every file in the folder is deleted, including any temp file whose download is still in
        // progress.
        cacheDir.listFiles()?.forEach { file ->
            file.delete()
        }
    }
    
    /**
     * 检查文件是否有效
     *
     * @param url 音频URL
     * @return 文件是否有效
     */
    fun isValidCache(url: String): Boolean {
        val file = getCacheFile(url)
        // This checks only existence and size, not whether the file plays; prepareAudio catches an
        // unplayable file when setting the data source.
        return file.exists() && file.length() > 1024
    }
}
