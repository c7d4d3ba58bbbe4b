package handlers

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences

/** Replaces a corrupt preferences file with the data its handler returns. */
typealias CorruptionHandler = ReplaceFileCorruptionHandler<Preferences>
