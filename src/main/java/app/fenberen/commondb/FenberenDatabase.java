package app.fenberen.commondb;

import android.content.Context;

import app.fenberen.data.NoteDao;
import app.fenberen.data.NoteEntity;

import upload.PendingUploadDao;
import upload.PendingUploadEntity;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/**
 * Room database over the note and pendingUpload tables; FenberenDatabase_Impl supplies the DAOs.
 */
@Database(entities = {NoteEntity.class, PendingUploadEntity.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class FenberenDatabase extends RoomDatabase {
    public abstract NoteDao getNoteDao();

    public abstract PendingUploadDao getPendingUploadDao();

    // Opens the app's database file; Room finds FenberenDatabase_Impl by name.
    public static FenberenDatabase create(Context context) {
        return Room.databaseBuilder(context, FenberenDatabase.class, "fenberen.db").build();
    }
}
