/*
 * Wraps SharedPreferences so that reads, typed saves and listener registration run as tasks on one
 * executor, by default a single thread. Saves are queued with execute() and return at once. Loads
 * use submit().get() and block the caller until their task has run. With one worker taking tasks
 * in order, a load submitted after a save sees that save's value. Byte arrays are stored as Base64
 * strings and other objects as JSON strings, so each must be read back with the matching load
 * overload.
 */
package ch.privirix.threesixty.app.preferences

import android.content.SharedPreferences
import android.util.Base64
import com.calvetro.javautils.Json
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class Preferences(private val preferences: SharedPreferences) {

    /**
     * Public and replaceable; a load sees earlier saves only while this executor runs one task at
     * a time in submission order, as the default does.
     */
    var executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Read on the executor, so saves queued before this call are reflected; the caller blocks
     * until they have run.
     */
    @get:Throws(InterruptedException::class, ExecutionException::class)
    val all: Map<String, *>
        get() = executor.submit(Callable { preferences.all }).get()

    fun contains(key: String?): Boolean {
        return executor.submit(Callable {
            preferences.contains(
                key
            )
        }).get()
    }

    fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        executor.execute { preferences.registerOnSharedPreferenceChangeListener(listener) }
    }

    fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        executor.execute { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    fun clear() {
        // commit() runs here on the caller's thread and blocks it until the write finishes,
        // without going through the executor's queue.
        preferences.edit().clear().commit()
    }

    fun remove(key: String?) {
        preferences.edit().remove(key).commit()
    }

    fun save(key: String?, value: String?) {
        executor.execute { preferences.edit().putString(key, value).commit() }
    }

    fun save(key: String?, value: Set<String?>?) {
        executor.execute {
            preferences.edit().putStringSet(key, value)
                .commit()
        }
    }

    fun save(key: String?, value: Int) {
        executor.execute { preferences.edit().putInt(key, value).commit() }
    }

    fun save(key: String?, value: Long) {
        executor.execute { preferences.edit().putLong(key, value).commit() }
    }

    fun save(key: String?, value: Float) {
        executor.execute { preferences.edit().putFloat(key, value).commit() }
    }

    fun save(key: String?, value: Boolean) {
        executor.execute { preferences.edit().putBoolean(key, value).commit() }
    }

    /**
     * The encoding and the actual write run together in one task on the executor.
     */
    fun save(key: String?, value: ByteArray?) {
        executor.execute {
            preferences.edit().putString(key, Base64.encodeToString(value, Base64.DEFAULT)).commit()
        }
    }

    /**
     * Kotlin picks the most specific overload, so this one gets only values no other save matches,
     * such as a data object or a Double, which are stored as JSON text.
     */
    fun save(key: String?, json: Any?) {
        executor.execute { preferences.edit().putString(key, Json.json(json)).commit() }
    }

    fun load(key: String?, defaultValue: String?): String? {
        return executor.submit(Callable {
            preferences.getString(
                key,
                defaultValue
            )
        }).get()
    }

    fun load(key: String?, defaultValue: Set<String?>?): Set<String?>? {
        return executor.submit(Callable {
            preferences.getStringSet(
                key,
                defaultValue
            )
        }).get()
    }

    fun load(key: String?, defaultValue: Int): Int {
        return executor.submit(Callable {
            preferences.getInt(
                key,
                defaultValue
            )
        }).get()
    }

    fun load(key: String?, defaultValue: Long): Long {
        return executor.submit(Callable {
            preferences.getLong(
                key,
                defaultValue
            )
        }).get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun load(key: String?, defaultValue: Float): Float {
        return executor.submit(Callable {
            preferences.getFloat(
                key,
                defaultValue
            )
        }).get()
    }

    fun load(key: String?, defaultValue: Boolean): Boolean {
        return executor.submit(Callable {
            preferences.getBoolean(
                key,
                defaultValue
            )
        }).get()
    }

    // Reads the shared preferences directly: this task already runs on the single-thread executor.
    @Throws(InterruptedException::class, ExecutionException::class)
    fun load(key: String?, defaultValue: ByteArray?): ByteArray? {
        return executor.submit(Callable {
            if (preferences.contains(key)) {
                // The ByteArray save uses Base64.DEFAULT, which appends line breaks, and decoding
                // with the same flag accepts them; bytes 1, 2, 3 are stored as "AQID" plus a
                // newline and decode back to those three bytes.
                Base64.decode(preferences.getString(key, ""), Base64.DEFAULT)
            } else {
                defaultValue
            }
        }).get()
    }

    /**
     * defaultValue is JSON text, not a T: when the key is absent it is parsed with clazz just like
     * a stored value.
     */
    fun <T> load(key: String?, clazz: Class<T>, defaultValue: String?): T? {
        return executor.submit(Callable {
            Json.`object`(
                preferences.getString(key, defaultValue),
                clazz
            )
        }).get()
    }

}
