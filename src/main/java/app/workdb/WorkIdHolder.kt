/*
 * Wraps a single generational work id in an immutable holder.
 */
package app.workdb

import androidx.work.impl.model.WorkGenerationalId as WorkId

class WorkIdHolder(val id: WorkId)
