package preferences

import androidx.datastore.preferences.core.MutablePreferences

/** The mutable preferences that a preferences DataStore reads and writes. */
typealias EditablePreferences = MutablePreferences
