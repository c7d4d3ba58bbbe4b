/*
 * Lazily builds one preferences DataStore and hands it out as a read-only property delegate on any
 * Context. The first read creates the store from the application context, the corruption handler,
 * the migrations from producer and the scope. Every later read returns that same instance through
 * a double-checked lock.
 */
package app.util2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty as ReadOnlyDelegate
import handlers.CorruptionHandler
import kotlin.reflect.KProperty
import preferences.PreferenceStore
import statusbar.StatusBarUtils
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile

class DataStoreSingletonDelegate(val name: String, val corruptHandler: CorruptionHandler?, val producer: (Context)->List<*>, val scope: CoroutineScope): ReadOnlyDelegate<Context, PreferenceStore> {
    /**
     * Volatile so a thread taking the unlocked fast path sees a fully built store.
     */
    @Volatile
    var INSTANCE: PreferenceStore? = null
    val lock: Any = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): PreferenceStore {
        INSTANCE?.let {return it}

        synchronized(lock){
            // Checked again under the lock so two threads that both missed the fast path build
            // only one store.
            if(INSTANCE == null){
                val applicationContext:Context = thisRef.getApplicationContext();
                // The producer's untyped list is cast unchecked to preference migrations, and the
                // factory calls the file lambda to get datastore/<name>.preferences_pb under the
                // app's files directory.
                INSTANCE = PreferenceDataStoreFactory.create(corruptHandler,producer(applicationContext) as List<DataMigration<Preferences>>,scope,{
                    applicationContext.preferencesDataStoreFile(name)
                })
            }
            return INSTANCE!!;
        }
    }
}
