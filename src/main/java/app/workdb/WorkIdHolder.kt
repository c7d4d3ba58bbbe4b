package app.workdb

import workid.WorkId

/**
 * Holds one WorkId; the reference cannot be reassigned.
 */
class WorkIdHolder(val id: WorkId)
