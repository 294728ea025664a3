package app.fenberen.data;

import android.os.Bundle;
import android.os.DeadObjectException;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import billing.BillingConnection;
import billing.ResultCallback;
import billing.ResultCodes;

import com.google.android.gms.internal.play_billing.p0_2;

import io.sentry.B1_2;
import io.sentry.F2_2;
import io.sentry.h0_2;

import java.util.List;
import java.util.concurrent.Callable;

import p7.A_2;

import sqlite.SqlStatement;

import upload.PendingUploadDao;
import upload.PendingUploadEntity;

/**
 * Runs one database or billing operation chosen by taskId. The owner and payload types must match
 * that id, otherwise call() throws ClassCastException.
 */
public final class DbTask implements Callable {
    public final int taskId;
    public final Object payload;
    public final Object owner;

    public DbTask(BillingConnection client, com.revenuecat.purchases.google.usecase.b_2 listener) {
        // Any id other than 0, 1 or 2 takes the billing branch. 3 is only used to choose it.
        this.taskId = 3;
        this.payload = client;
        this.owner = listener;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        switch (this.taskId) {
            case 0: {
                h0_2 child;
                A_2 unit;
                h0_2 parent = B1_2.c();
                if (parent != null) {
                    child = parent.w("db.sql.room", "app.fenberen.notes.db.NotesDao");
                } else {
                    child = null;
                }
                NoteDao dao = (NoteDao) this.owner;
                RoomDatabase db = dao.db;
                // The insert and the success mark share one transaction. If insert throws,
                // endTransaction runs without the success mark and the batch is not committed.
                db.beginTransaction();
                try {
                    dao.insertAdapter.insert((List) this.payload);
                    db.setTransactionSuccessful();
                    // Only the path with a child records F2_2.OK. Both paths return the same A_2.a
                    // value.
                    if (child != null) {
                        child.b(F2_2.OK);
                        unit = A_2.a;
                    } else {
                        unit = A_2.a;
                    }
                    return unit;
                } finally {
                    db.endTransaction();
                    if (child != null) {
                        child.y();
                    }
                }
            }
            case 1: {
                h0_2 child;
                A_2 unit;
                h0_2 parent = B1_2.c();
                if (parent != null) {
                    child = parent.w("db.sql.room", "app.fenberen.upload.db.PendingUploadsDao");
                } else {
                    child = null;
                }
                PendingUploadDao dao = (PendingUploadDao) this.owner;
                RoomDatabase db = dao.db;
                db.beginTransaction();
                try {
                    dao.insertAdapter.insert((PendingUploadEntity) this.payload);
                    db.setTransactionSuccessful();
                    if (child != null) {
                        child.b(F2_2.OK);
                        unit = A_2.a;
                    } else {
                        unit = A_2.a;
                    }
                    return unit;
                } finally {
                    db.endTransaction();
                    if (child != null) {
                        child.y();
                    }
                }
            }
            case 2: {
                h0_2 child;
                A_2 unit;
                h0_2 parent = B1_2.c();
                if (parent != null) {
                    child = parent.w("db.sql.room", "app.fenberen.upload.db.PendingUploadsDao");
                } else {
                    child = null;
                }
                PendingUploadDao dao = (PendingUploadDao) this.owner;
                SharedSQLiteStatement deleteStatement = dao.deleteStatement;
                RoomDatabase db = dao.db;
                // The statement is acquired and bound outside the transaction. The outer finally
                // releases it only after endTransaction, so it is released even when the
                // transaction fails.
                SqlStatement statement = deleteStatement.acquire();
                // The payload must be a String, and it binds to the first placeholder.
                statement.bindString(1, (String) this.payload);
                try {
                    db.beginTransaction();
                    try {
                        statement.execute();
                        db.setTransactionSuccessful();
                        if (child != null) {
                            child.b(F2_2.OK);
                            unit = A_2.a;
                        } else {
                            unit = A_2.a;
                        }
                        return unit;
                    } finally {
                        db.endTransaction();
                        if (child != null) {
                            child.y();
                        }
                    }
                } finally {
                    deleteStatement.release(statement);
                }
            }
            default: {
                BillingConnection client = (BillingConnection) this.payload;
                com.revenuecat.purchases.google.usecase.b_2 listener = (com.revenuecat.purchases.google.usecase.b_2) this.owner;
                client.getClass();
                try {
                    com.google.android.gms.internal.play_billing.d_2 service;
                    // Only the read of service happens under the lock. The call below is made
                    // without holding it.
                    synchronized (client.lock) {
                        service = client.service;
                    }
                    if (service == null) {
                        // With no service, the listener is told of the failure right away and no
                        // request is sent.
                        client.reportFailure(listener, ResultCodes.SERVICE_DISCONNECTED, 119, null);
                    } else {
                        String packageName = client.context.getPackageName();
                        String versionName = client.versionName;
                        long versionCode = client.versionCode;
                        Bundle bundle = new Bundle();
                        p0_2.b(bundle, versionName, versionCode);
                        // The result reaches the listener through this callback on the client's
                        // handler, not through the value of call().
                        ResultCallback callback = new ResultCallback(listener, client.handler, client.logger);
                        ((com.google.android.gms.internal.play_billing.b_2) service).r(packageName, bundle, callback);
                    }
                } catch (DeadObjectException e) {
                    // A dead service connection is reported as disconnected. Any other exception
                    // is reported as a generic error. Both use the same numeric argument.
                    client.reportFailure(listener, ResultCodes.SERVICE_DISCONNECTED, 62, e);
                } catch (Exception e) {
                    client.reportFailure(listener, ResultCodes.GENERIC_ERROR, 62, e);
                }
                // The billing branch always returns null.
                return null;
            }
        }
    }

    /**
     * Expected pairs: 0 takes a NoteDao and a List, 1 takes a PendingUploadDao and a
     * PendingUploadEntity, and 2 takes a PendingUploadDao and a String id.
     */
    public DbTask(int taskId, Object owner, Object payload) {
        this.taskId = taskId;
        this.owner = owner;
        this.payload = payload;
    }
}
