/*
 * Copies the content behind a URI into app storage under a freshly generated UUID and registers it
 * as a pending upload. The bytes go to recordings/<uuid> in the storage file directory. The
 * display name and MIME type come from the content resolver, and the database row is inserted on
 * the repository's dispatcher. The UUID is returned on success, and a failed copy returns a
 * failure before any row is written.
 */
package app.recording

import android.net.Uri
import app.model.UploadMediaType
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import timber.log.Timber
import upload.PendingUploadEntity

class RecordingImporter(
    val manager: RecordingsManager,
) {
    suspend fun importRecording(
        sourceUri: Uri,
        mediaType: UploadMediaType,
        title: String,
        description: String
    ): Result<UUID> {
        // 1. generate new uuid
        val uuid = UUID.randomUUID()
            
        // 2. find file name of file
        val fileName = manager.contentHelper.getDisplayName(sourceUri) ?: uuid.toString()
            
        // 3. copy contents of file to a new file named after the uuid
        val targetDir = File(manager.storage.fileDir, "recordings")
        // The mkdirs result is ignored; if the directory can't be made, the later write throws an
        // IOException and the copy counts as failed.
        targetDir.mkdirs()
        
        val targetFile = File(targetDir, uuid.toString())
        
        val contentHelper = manager.contentHelper
        // Null when the resolver knows no type for the URI; the null is stored unchanged in the
        // record.
        val mimeType = contentHelper.contentResolver.getType(sourceUri)
        
        // Copy contents from source URI to target file
        val success = try {
            // openInputStream can return null, which is handled below; use closes the stream on
            // both branches.
            contentHelper.contentResolver.openInputStream(sourceUri).use { input ->
                if (input == null) {
                    Timber.e("Failed to open input stream")
                    false
                } else {
                    targetFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                    Timber.v("Successfully copied content to: ${targetFile.absolutePath}")
                    true
                }
            }
        } catch (e: IOException) {
            Timber.e("Successfully copied content to: ${targetFile.absolutePath}")
            false
        }
        if (!success) {
            Timber.e("Could not copy contents to file $targetFile")
            val errorMessage = "Could not copy contents to file $targetFile"
            return Result.failure(Exception(errorMessage))
        }
        
        // 4. create recording struct
        val record = PendingUploadEntity(
            id = uuid.toString(),
            path = targetFile,
            filename = fileName,
            mimeType = mimeType,
            uploadType = mediaType.value,
            createdAt = Clock.System.now(),
            title = title,
            description = description
        )
            
        // 5. save recording struct to pending uploads
        val repository = manager.pendingUploads
        // Only reached after a successful copy, so each inserted row points at a file that was
        // written.
        withContext(repository.dispatcher) {
            repository.dao.insert(record)
        }
            
        // 6. return success
        return Result.success(uuid)
    }
}
