package app.recording

/** Where to send an upload, and the path under which the backend then finds it. */
data class SignedUrlResult(val uploadUrl: String, val cloudflarePath: String)
