/*
 * Reads and writes the `note` table of the app's Room database for coroutine callers. Each write
 * hands a Callable or task object to CoroutinesRoom.execute with the transaction flag true. Each
 * read builds a RoomSQLiteQuery and then either returns a Flow that Room re-runs when `note`
 * changes, or runs once with a cancellation signal. The adapters and shared statements are built
 * once per DAO and reused by every call.
 */
package app.fenberen.data

import androidx.room.CoroutinesRoom
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.withTransaction
import app.fenberen.commondb.FenberenDatabase_Impl
import app.fenberen.notes.api.NoteStatus
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * DAO of the `note` table. The statements run through Room's generated pieces: EntityInserter,
 * NoteUpdateAdapter, NoteWriteTask, DbTask, NotesQuery and CallbackLambda.
 */
@Suppress("UNCHECKED_CAST")
class NoteDao(@JvmField val db: FenberenDatabase_Impl) {
    @JvmField
    val insertAdapter: EntityInserter = EntityInserter(this, db, 0)

    @JvmField
    val deleteStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM `note` WHERE `id` = ?"
    }

    @JvmField
    val updateAdapter: NoteUpdateAdapter = NoteUpdateAdapter(db)

    private val deleteAllStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery(): String = "DELETE FROM note"
    }

    /**
     * Kotlin initializes properties top to bottom, so this must stay below insertAdapter and
     * updateAdapter; placed above them it would capture nulls. upsert tries the insert first and
     * falls back to the update when the id already exists.
     */
    private val upsertAdapter = EntityUpsertionAdapter(insertAdapter, updateAdapter)

    suspend fun insert(note: NoteEntity) {
        CoroutinesRoom.execute(db, true, NoteWriteTask(this, note, 0))
    }

    suspend fun delete(note: NoteEntity) {
        CoroutinesRoom.execute(db, true, NoteWriteTask(this, note, 1))
    }

    suspend fun update(note: NoteEntity) {
        CoroutinesRoom.execute(db, true, NoteWriteTask(this, note, 2))
    }

    suspend fun insertAll(notes: List<NoteEntity>) {
        CoroutinesRoom.execute(db, true, DbTask(0, this, notes))
    }

    // Inserts the note, or updates the stored row with the same id.
    suspend fun insertOrUpdate(note: NoteEntity) {
        CoroutinesRoom.execute(db, true, Callable {
            // The explicit transaction makes the insert attempt and its fallback update one unit.
            // If upsert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
            db.beginTransaction()
            try {
                upsertAdapter.upsert(note)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    suspend fun deleteAll() {
        CoroutinesRoom.execute(db, true, Callable {
            // The statement is acquired outside the transaction and released in the outer finally,
            // so the shared compiled statement is returned even when the delete or the commit
            // throws.
            val statement = deleteAllStatement.acquire()
            try {
                db.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                deleteAllStatement.release(statement)
            }
        })
    }

    // Replaces every stored note by [notes] in one transaction (replaceItems).
    suspend fun replaceAll(notes: List<NoteEntity>) {
        // withTransaction commits only when the block returns normally, so writes made inside it
        // are undone together on a throw. suspendCoroutineUninterceptedOrReturn hands the current
        // continuation straight to CallbackLambda.
        db.withTransaction {
            suspendCoroutineUninterceptedOrReturn<Unit> { CallbackLambda(0, this@NoteDao, notes).invoke(it) }
        }
    }

    // All notes, newest first; emits again whenever the table changes.
    fun observeAll(): Flow<List<NoteEntity>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM note ORDER BY createdAt DESC", 0)
        // The table list makes Room re-run the query after any write to `note`; false means the
        // read runs outside a transaction.
        return CoroutinesRoom.createFlow(db, false, arrayOf("note"), NotesQuery(this, query, 0)) as Flow<List<NoteEntity>>
    }

    // The note with this id, or null while there is none.
    fun observeById(id: String): Flow<NoteEntity?> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM note WHERE id = ?", 1)
        query.bindString(1, id)
        return CoroutinesRoom.createFlow(db, false, arrayOf("note"), NotesQuery(this, query, 1)) as Flow<NoteEntity?>
    }

    // Notes the backend is still transcribing or summarizing.
    suspend fun getNotesInProcess(): List<NoteEntity> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM note WHERE status IN (?, ?)", 2)
        query.bindString(1, NoteStatus.Transcribing.name)
        query.bindString(2, NoteStatus.Summarizing.name)
        // Statuses are bound by enum name, the form toEntity stores. The cancellation signal lets
        // a cancelled caller stop the running query.
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), NotesQuery(this, query, 0)) as List<NoteEntity>
    }
}
