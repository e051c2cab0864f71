package cn.bravovio.learn.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's one preferences store (token, user info, push settings), read by DataStoreManager.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
