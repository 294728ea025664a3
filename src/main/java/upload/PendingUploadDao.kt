/*
 * Every call goes through CoroutinesRoom. Writes run inside a transaction and reads do not.
 * Because createFlow is given the table name, the list flow re-queries after writes to that table.
 */
package upload

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import app.fenberen.commondb.FenberenDatabase_Impl
import app.fenberen.data.DbTask
import app.fenberen.data.EntityInserter
import kotlinx.coroutines.flow.Flow

/**
 * DAO of the `pendingUpload` table. The statements run through Room's generated pieces:
 * EntityInserter, DbTask and PendingUploadQueryCallable.
 */
@Suppress("UNCHECKED_CAST")
class PendingUploadDao(@JvmField val db: FenberenDatabase_Impl) {
    @JvmField
    val insertAdapter: EntityInserter = EntityInserter(this, db, 1)

    @JvmField
    val deleteStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(db) {
        // SharedSQLiteStatement reuses one compiled statement across calls instead of compiling
        // the SQL each time.
        override fun createQuery(): String = "DELETE FROM pendingUpload WHERE id = ?"
    }

    suspend fun add(upload: PendingUploadEntity) {
        CoroutinesRoom.execute(db, true, DbTask(1, this, upload))
    }

    suspend fun delete(id: String) {
        CoroutinesRoom.execute(db, true, DbTask(2, this, id))
    }

    suspend fun getById(id: String): PendingUploadEntity? {
        // acquire takes the number of bound arguments, here one. bindString indexes start at 1.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM pendingUpload WHERE id = ?", 1)
        query.bindString(1, id)
        // The cancellation signal lets the query stop if the calling coroutine is cancelled.
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), PendingUploadQueryCallable(this, query, 0)) as PendingUploadEntity?
    }

    // Every pending upload; emits again whenever the table changes.
    fun getAll(): Flow<List<PendingUploadEntity>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM pendingUpload", 0)
        return CoroutinesRoom.createFlow(db, false, arrayOf("pendingUpload"), PendingUploadQueryCallable(this, query, 1)) as Flow<List<PendingUploadEntity>>
    }
}
