/*
 * Runs a QQ login in a short-lived Activity and returns the outcome to whoever started it.
 * onCreate initialises the shared QQLoginManager with this Activity and starts a login with a
 * callback. onActivityResult passes each result it receives to the same manager. The callback
 * packs success, the message and the user info into an Intent, sets the result code and finishes.
 */
package cn.bravovio.learn.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import cn.bravovio.learn.util.QQLoginManager

// QQ登录回调Activity
class QQLoginActivity : ComponentActivity() {
    
    /**
     * Extra keys for the result Intent: success is read as a Boolean, message as a String, and
     * user_info as a Bundle of strings.
     */
    companion object {
        private const val TAG = "QQLoginActivity"
        const val RESULT_SUCCESS = "success"
        const val RESULT_ERROR = "error"
        const val RESULT_USER_INFO = "user_info"
        const val RESULT_MESSAGE = "message"
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        Log.d(TAG, "QQLoginActivity onCreate")
        
        // 获取QQ登录管理器
        val qqLoginManager = QQLoginManager
        qqLoginManager.init(this)
        
        // 开始QQ登录
        qqLoginManager.login(this) { success, message, userInfo ->
            Log.d(TAG, "========== QQ登录回调开始 ==========")
            Log.d(TAG, "QQ登录回调: success=$success, message=$message")
            Log.d(TAG, "用户信息: $userInfo")
            Log.d(TAG, "用户信息大小: ${userInfo?.size ?: 0}")
            
            userInfo?.forEach { (key, value) ->
                Log.d(TAG, "用户信息[$key]: $value")
            }
            
            // 构建返回结果
            val resultIntent = Intent()
            resultIntent.putExtra(RESULT_SUCCESS, success)
            // A null message is stored as an empty string, so the message extra is always present.
            resultIntent.putExtra(RESULT_MESSAGE, message ?: "")
            
            // User info is attached only when the login succeeded and the map is non-null; a
            // failure that carries data, or a success with null info, returns no user_info extra.
            if (success && userInfo != null) {
                Log.d(TAG, "准备设置用户信息到Bundle")
                val userInfoBundle = Bundle()
                userInfo?.forEach { (key, value) ->
                    userInfoBundle.putString(key, value)
                    Log.d(TAG, "Bundle添加: $key = $value")
                }
                resultIntent.putExtra(RESULT_USER_INFO, userInfoBundle)
                Log.d(TAG, "用户信息Bundle设置完成")
            } else {
                Log.d(TAG, "不设置用户信息: success=$success, userInfo=${userInfo != null}")
            }
            
            // A failed login is reported as RESULT_CANCELED, so the caller must read the success
            // and message extras to tell an error apart from a plain cancel.
            val resultCode = if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED
            Log.d(TAG, "设置Activity结果: resultCode=$resultCode")
            // The result has to be set before finish, or the caller receives no data.
            setResult(resultCode, resultIntent)
            
            Log.d(TAG, "准备关闭Activity")
            finish()
            Log.d(TAG, "========== QQ登录回调结束 ==========")
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult: requestCode=$requestCode, resultCode=$resultCode")
        
        // 将结果传递给QQ登录管理器
        QQLoginManager.handleActivityResult(requestCode, resultCode, data)
    }
}
