package app.fenberen.recording.data.service

import android.os.Binder

/** Hands the bound recording service itself to clients in this process. */
class RealRecordingForegroundLocalBinder(val service: RealRecordingForegroundService) : Binder()
