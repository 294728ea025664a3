/*
 * Both steps go through NoteDao, so this order is all there is to replaceAll's effect; swapped,
 * the delete would remove the rows just inserted.
 */
package app.fenberen.data

/**
 * Body of NoteDao.replaceAll, run inside its transaction: the note table is emptied, then [items]
 * are inserted.
 */
suspend fun replaceItems(dao: NoteDao, items: List<NoteEntity>) {
    // deleteAll runs first, then insertAll, each through its own CoroutinesRoom.execute call
    // inside the enclosing transaction. If the first throws, the second never runs.
    dao.deleteAll()
    dao.insertAll(items)
}
