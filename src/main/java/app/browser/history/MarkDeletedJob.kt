/*
 * Marks a record DELETED and stamps it with AppContext.timestamp, using the DAO's shared update
 * statement between db.c and db.j. The constructor's uin fills position three and
 * getEnterRespSequence fills position four.
 */
package app.browser.history

import app.domain.BrowserSyncManager
import app.work.constraints2.AppContext
import com.ai.king.browser.db.BrowserDB

class MarkDeletedJob(private val uin: Long) {

    /** The name the history menu calls it by (DeleteHistoryTask). */
    suspend fun execute() = run()

    suspend fun run() {
        val dao = BrowserDB.getInstance().getDownloadDataDao()
        val currentUin = BrowserSyncManager.getEnterRespSequence()
        val updateTime = AppContext.timestamp()
        val db = dao.database
        db.b()
        val sharedStatement = dao.updateStatusStatement
        // Taken from the shared holder and handed back in finally, after db.j, whether or not the
        // update throws; db.o runs only when D completes.
        val statement = sharedStatement.c()
        statement.i(1, "DELETED")
        statement.n(2, updateTime)
        statement.n(3, uin)
        statement.n(4, currentUin)
        db.c()
        try {
            statement.D()
            db.o()
        } finally {
            db.j()
            sharedStatement.u(statement)
        }
    }

}
