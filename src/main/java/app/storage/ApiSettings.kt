/*
 * The getter reads the system property on every access, so a value set while the app runs is
 * picked up.
 */
package app.storage

/**
 * Where the backend is. A setting: the system property `app.apiBaseUrl` points the app at a
 * backend on this machine; without it, the backend's own host.
 */
object ApiSettings {
  val baseUrl: String
    get() = System.getProperty("app.apiBaseUrl") ?: "https://api.notes.example/"
}
