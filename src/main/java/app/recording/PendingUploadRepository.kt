/*
 * Keeps recordings and imported media as files on device storage and tracks each one as a row in
 * PendingUploadDao until it is uploaded. importMediaUri copies a content URI into a UUID-named
 * file under the storage root, reads the target language and adds a pending row keyed by that file
 * name. uploadPendingById later loads the row, checks the file and hands it to RecordingUploader.
 * On success it deletes the row and the file and stores the returned note. describePendingUploads
 * renders the current rows as text.
 */
package app.recording

import app.fenberen.folders.NoteRepository
import app.launch.DisplayNameReader
import app.model.UploadMediaType
import android.net.Uri
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import timber.log.Timber
import upload.PendingUploadDao
import upload.PendingUploadEntity

class PendingUploadRepository(
    private val uploader: RecordingUploader,
    private val pendingUploadDao: PendingUploadDao,
    private val userDeviceStorage: UserDeviceStorage,
    private val displayNameReader: DisplayNameReader,
    private val notesRepository: NoteRepository,
) {
    /**
     * Creates a human-readable status of pending uploads.
     */
    suspend fun describePendingUploads(): String {
        // first() takes a single snapshot of the DAO's flow, so the text reflects the rows at this
        // moment only.
        val recordings = pendingUploadDao.getAll().first()
        val stringBuilder = StringBuilder()
        stringBuilder.append("Pending Uploads: ${recordings.size}\n")
        recordings.forEach { rec ->
            stringBuilder.append("ID: ${rec.id}\n")
            stringBuilder.append("Created: ${rec.createdAt}\n")
            // Integer division truncates: a 1,572,864-byte file shows as 1 MB, and anything under
            // 1 MiB shows as 0. File.length gives 0 for a missing file.
            stringBuilder.append("File Size: ${(rec.path.length() / (1024 * 1024))} MB\n")
            stringBuilder.append("-------------------\n")
        }

        return stringBuilder.toString()
    }

    suspend fun enqueueUpload(recordingId: String, path: File, language: String, mimeType: String, source: UploadMediaType, folderId: String?): Result<Unit> = runCatching {
        // The row is stamped with the current instant from Clock.System, which
        // describePendingUploads later prints as the creation time.
        pendingUploadDao.add(
            PendingUploadEntity(
                recordingId,
                path,
                null,
                mimeType = mimeType,
                language = language,
                source = source.value,
                createdAt = Clock.System.now(),
                folderId = folderId
            )
        )
    }

    /**
     * The file's UUID name serves as both the recording id and the success value, so a caller can
     * later pass it to uploadPendingById. getOrThrow inside mapCatching turns a failed enqueue
     * back into a failed Result.
     */
    suspend fun importMediaUri(uri: Uri, mimeType: String, mediaType: UploadMediaType, folderId: String?) = withContext(Dispatchers.IO) {
        importUri(displayNameReader, uri, mediaType, mimeType, folderId)
            .flatMap { file ->
                userDeviceStorage.readTargetLanguage().mapCatching { language ->
                    enqueueUpload(
                        recordingId = file.name, path = file, mimeType = mimeType, language = language, source = mediaType,
                        folderId = folderId
                    ).getOrThrow().let { file.name }
                }
            }
    }

    /**
     * Copies the content behind [uri] into `<root>/recordings/<uuid>`, where it stays until it is
     * uploaded. The copy is named by a new UUID rather than the display name, so imports with equal
     * names cannot overwrite each other.
     */
    private fun importUri(reader: DisplayNameReader, uri: Uri, mediaType: UploadMediaType, mimeType: String, folderId: String?): Result<File> {
        val targetDir = File(userDeviceStorage.root, "recordings")
        targetDir.mkdirs()
        val targetFile = File(targetDir, randomUuidString())
        return try {
            // A null stream returns a failure before anything is written, so no target file needs
            // removing on that path.
            val input = reader.contentResolver.openInputStream(uri)
                ?: return Result.failure(Exception("Could not open $uri"))
            input.use { source -> targetFile.outputStream().use { source.copyTo(it) } }
            Timber.v("Successfully copied content to: ${targetFile.absolutePath}")
            Result.success(targetFile)
        } catch (e: IOException) {
            Timber.e(e, "Could not copy contents to file $targetFile")
            targetFile.delete()
            Result.failure(e)
        }
    }

    /**
     * Uploads a pending upload from a file that was pushed to application storage.
     * Can fail if the pending upload or its file is missing, or if the upload itself fails.
     */
    suspend fun uploadPendingById(id: String): Result<NoteId> = withContext(Dispatchers.IO) {
        val upload = pendingUploadDao.getById(id)
        if (upload == null) {
            Timber.w("Could not find pending upload with id $id")
            return@withContext Result.failure(Exception("Could not find pending upload with id $id"))
        }

        // Read file and metadata
        val path = upload.path
        val language = upload.language

        if (!path.exists()) {
            Timber.w("Could not find file at path $path")
            return@withContext Result.failure(Exception("Could not find file at path $path"))
        }

        // Converts the stored source string back to UploadMediaType; an unrecognised value is
        // passed to the uploader as null rather than failing.
        val uploadMediaType = when (upload.source) {
            "audio" -> UploadMediaType.Audio
            "file" -> UploadMediaType.File
            else -> null
        }

        // Both onSuccess steps run only when uploadAndTranscribe succeeds; on failure the row and
        // the file are kept, so the same id can be uploaded again.
        uploader.uploadAndTranscribe(path, upload.mimeType, uploadMediaType, language, upload.folderId)
            .onSuccess {
                pendingUploadDao.delete(id)
            }
            .onSuccess {
                // A failed delete is only logged and does not turn the successful upload into a
                // failure.
                if (!path.delete()) {
                    Timber.i("Could not delete file at path $path. We will have an orphan file")
                }
                // The uploaded note is saved locally, and the final map returns just its id to the
                // caller.
                notesRepository.insertNote(it)
            }
            .map { it.id }
    }
}
