package app.fenberen.folders

/**
 * A null folderId is sent as 0; params ["a","b"] become "a,b".
 */
public suspend fun NotesService.fetchFolders(
  folderId: Int?,
  params: Array<out String?>,
) = api.getNotes(
    getActiveSession().accessToken,
    folderId ?: 0,
    params.joinToString(","),
)
