package app.fenberen.folders

/**
 * A null page is sent as 0; ids ["a","b"] become "a,b".
 */
public suspend fun NotesService.fetchNotes(
  page: Int?,
  ids: Array<out String?>,
) = api.getNotes(
    getActiveSession().accessToken,
    page ?: 0,
    ids.joinToString(","),
)
