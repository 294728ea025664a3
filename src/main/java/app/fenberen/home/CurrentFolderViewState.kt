package app.fenberen.home

/** The folder Home shows; name and emoji stay null until the folder list has it. */
data class CurrentFolderViewState(
    val folderId: String,
    val name: String?,
    val emoji: String?,
)
