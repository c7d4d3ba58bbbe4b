package preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The app's preferences DataStore, as DataStoreSingletonDelegate hands it out. */
typealias PreferenceStore = DataStore<Preferences>
