package preferences

import androidx.datastore.preferences.core.Preferences

/** A key of any type in a preferences DataStore. */
typealias PreferenceKey = Preferences.Key<*>
