/*
 * Persists the login token, the signed-in User as a JSON string, and push notification settings in
 * the preferences DataStore reached through context.dataStore. Reads are Flows that map each
 * preferences snapshot to a value, so a collector gets a new value after every edit. Writes are
 * suspend functions, each running one edit transaction. Token and user info sit under separate
 * keys, so clearing one leaves the other in place.
 */
package cn.bravovio.learn.data

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import cn.bravovio.learn.model.User
import cn.bravovio.learn.push.PushSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

class DataStoreManager(private val context: Context) {
    private val tokenKey = stringPreferencesKey("que_token")
    private val USER_INFO_KEY = stringPreferencesKey("user_info")
    
    // 推送通知设置键
    private val PUSH_ENABLED_KEY = booleanPreferencesKey("push_enabled")
    private val PUSH_SOUND_KEY = booleanPreferencesKey("push_sound")
    private val PUSH_VIBRATION_KEY = booleanPreferencesKey("push_vibration")
    /**
     * Quiet-hours start and end are stored as plain strings, and nothing here checks their format.
     */
    private val PUSH_DND_START_KEY = stringPreferencesKey("push_dnd_start")
    private val PUSH_DND_END_KEY = stringPreferencesKey("push_dnd_end")
    private val PUSH_SHOW_CONTENT_KEY = booleanPreferencesKey("push_show_content")

    suspend fun clearToken() {
        context.dataStore.edit { preferences ->
            preferences.remove(tokenKey)
        }
    }

    suspend fun clearUserInfo() {
        context.dataStore.edit { preferences ->
            preferences.remove(USER_INFO_KEY)
        }
    }

    /**
     * Any missing key falls back to a default: enabled, sound, vibration and content display on,
     * with quiet hours from 22:00 to 08:00. So a fresh install still reports full settings before
     * savePushSettings has ever run.
     */
    val pushSettings: Flow<PushSettings>
        get() = context.dataStore.data.map { preferences ->
            PushSettings(
                isEnabled = preferences[PUSH_ENABLED_KEY] ?: true,
                soundEnabled = preferences[PUSH_SOUND_KEY] ?: true,
                vibrationEnabled = preferences[PUSH_VIBRATION_KEY] ?: true,
                doNotDisturbStart = preferences[PUSH_DND_START_KEY] ?: "22:00",
                doNotDisturbEnd = preferences[PUSH_DND_END_KEY] ?: "08:00",
                showNotificationContent = preferences[PUSH_SHOW_CONTENT_KEY] ?: true
            )
        }

    /**
     * Emits null until saveToken runs, and again after clearToken.
     */
    val token: Flow<String?>
        get() = context.dataStore.data.map { preferences ->
            preferences[tokenKey]
        }

    val userInfo: Flow<User?>
        get() = context.dataStore.data.map { preferences ->
            val jsonString = preferences[USER_INFO_KEY]
            if (jsonString != null) {
                // Decoding throws if the stored JSON doesn't fit User, and an exception inside map
                // ends the Flow for its collector.
                Json.decodeFromString(User.serializer(), jsonString)
            } else {
                null
            }
        }

    suspend fun savePushSettings(settings: PushSettings) {
        // All six keys are written in one edit, so pushSettings collectors never see a half-saved
        // mix.
        context.dataStore.edit { preferences ->
            preferences[PUSH_ENABLED_KEY] = settings.isEnabled
            preferences[PUSH_SOUND_KEY] = settings.soundEnabled
            preferences[PUSH_VIBRATION_KEY] = settings.vibrationEnabled
            preferences[PUSH_DND_START_KEY] = settings.doNotDisturbStart
            preferences[PUSH_DND_END_KEY] = settings.doNotDisturbEnd
            preferences[PUSH_SHOW_CONTENT_KEY] = settings.showNotificationContent
        }
    }

    suspend fun saveToken(token: String) {
        context.dataStore.edit { preferences ->
            preferences[tokenKey] = token
        }
    }

    suspend fun saveUserInfo(userInfo: User) {
        context.dataStore.edit { preferences ->
            val jsonString = Json.encodeToString(User.serializer(), userInfo)
            preferences[USER_INFO_KEY] = jsonString
        }
    }
}
