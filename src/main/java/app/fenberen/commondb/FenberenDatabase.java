package app.fenberen.commondb;

import app.fenberen.data.NoteDao;

import upload.PendingUploadDao;

import androidx.room.RoomDatabase;

/**
 * Room database over the note and pendingUpload tables; FenberenDatabase_Impl supplies the DAOs.
 */
public abstract class FenberenDatabase extends RoomDatabase {
    public abstract NoteDao getNoteDao();

    public abstract PendingUploadDao getPendingUploadDao();
}
