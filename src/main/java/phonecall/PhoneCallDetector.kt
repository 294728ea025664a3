package phonecall

import android.content.Context

/** Gives the recording screen the context whose audio mode tells whether a call is running. */
class PhoneCallDetector(val context: Context)
