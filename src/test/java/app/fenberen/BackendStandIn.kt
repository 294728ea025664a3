/*
 * A JUnit rule that runs a Python backend process around a test or class. before() starts it and
 * publishes its URL as the app.apiBaseUrl system property; after() kills it and clears the
 * property. get() and idToken() help tests talk to it.
 */
package app.fenberen

import java.net.URL
import java.util.Base64
import org.junit.rules.ExternalResource

/**
 * Starts the backend stand-in (stubs/backend/server.py) on a free loopback port for a test and
 * points the app's backend setting at it.
 */
class BackendStandIn(private vararg val args: String) : ExternalResource() {
    lateinit var url: String
    private lateinit var process: Process

    override fun before() {
        process = ProcessBuilder("python3", "stubs/backend/server.py", "--port", "0", *args)
            .redirectError(ProcessBuilder.Redirect.DISCARD).start()
        // Port 0 lets the OS pick the port. The server's first stdout line must contain its http
        // URL; readLine blocks until that line arrives, and a line with no match throws.
        url = Regex("http://\\S+").find(process.inputStream.bufferedReader().readLine())!!.value
        System.setProperty("app.apiBaseUrl", url)
    }

    override fun after() {
        process.destroy()
        System.clearProperty("app.apiBaseUrl")
    }

    fun get(path: String): String = URL(url + path).readText()

    companion object {
        /** An ID token of the shape Google hands out, for the given account. */
        fun idToken(email: String): String {
            val encoder = Base64.getUrlEncoder().withoutPadding()
            // The subject is the email's hash, so the same email always yields the same subject.
            val claims = """{"sub":"${email.hashCode()}","email":"$email"}"""
            // Three base64url parts joined by dots, JWT-style: an empty header, the claims and a
            // literal signature.
            return "${encoder.encodeToString("{}".toByteArray())}.${encoder.encodeToString(claims.toByteArray())}.sig"
        }
    }
}
