package H3

import android.os.Binder
import app.fenberen.recording.data.service.RealRecordingForegroundService

/** Hands the bound recording service itself to clients in this process. */
class RealRecordingForegroundLocalBinder(val service: RealRecordingForegroundService) : Binder()
