package app.download

import androidx.room.RoomDatabase

/** The reportdata table: analytics events (their JSON in [TaskRecord.url]) waiting to be uploaded. */
class ReportDataDao(val database: RoomDatabase) {
    /** Every queued event, oldest first. */
    fun getAll(): List<TaskRecord> =
        database.queryRows("SELECT * FROM reportdata ORDER BY id") { c ->
            TaskRecord().apply {
                id = c.number("id").toInt()
                url = c.text("url")
                createdTime = c.number("createdTime")
                retries = c.number("retries").toInt()
                status = c.number("status").toInt()
            }
        }

    /** Queues one event and gives the record its new row id. */
    fun insert(record: TaskRecord) {
        record.id = database.insertRow(
            "INSERT INTO reportdata (url, createdTime, retries, status) VALUES (?,?,?,?)",
            record.url, record.createdTime, record.retries, record.status,
        ).toInt()
    }

    /** Writes the records' current values over their rows (matched by id). */
    fun updateAll(records: List<TaskRecord>) {
        database.runInTransaction {
            for (r in records) {
                database.updateRows(
                    "UPDATE reportdata SET url = ?, createdTime = ?, retries = ?, status = ? WHERE id = ?",
                    r.url, r.createdTime, r.retries, r.status, r.id,
                )
            }
        }
    }

    /** Deletes the records' rows (matched by id), once they have been uploaded. */
    fun deleteAll(records: List<TaskRecord>) {
        database.runInTransaction { for (r in records) database.updateRows("DELETE FROM reportdata WHERE id = ?", r.id) }
    }
}
