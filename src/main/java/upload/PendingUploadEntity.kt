/*
 * Room row of the pendingUpload table, keyed by the string id; PendingUploadQueryCallable reads
 * path back as text and createdAt as epoch milliseconds.
 */
package upload

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.datetime.Instant
import java.io.File

@Entity(tableName = "pendingUpload")
data class PendingUploadEntity(
    @PrimaryKey val id: String,
    val path: File,
    val originalFilename: String?,
    val mimeType: String?,
    val language: String,
    val source: String,
    val createdAt: Instant,
    val folderId: String?,
)
