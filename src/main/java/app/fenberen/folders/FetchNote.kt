package app.fenberen.folders

/**
 * Fetches a note through the API using the active session's access token.
 */
public suspend fun NotesService.fetchNote(id: String) =
  api.getNote(getActiveSession().accessToken, id)
