/*
 * Holds the contact screen state and builds the support report text. SendContactMessage writes the
 * state through mutableState, and screens read it through uiState. sendMessage launches
 * SendContactMessage, which calls buildSupportMessage. The report combines the user's text with
 * ids, build and device details, storage figures and a description of pending uploads.
 */
package settings

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fenberen.settings.ui.ContactUsContext
import app.fenberen.settings.ui.ContactUsSource
import app.fenberen.quiz.requireUserDependencies
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ContactUsViewModel : ViewModel() {
    /**
     * Resolved when the view model is created. It is public because SendContactMessage gets its
     * API repository from it.
     */
    val featureGraph = requireUserDependencies()
    private val contactRepository = featureGraph.pendingUploadRepositoryProvider.get()
    /**
     * Public so SendContactMessage can update it. Each screen starts with no send in progress, no
     * close request and no error.
     */
    val mutableState = MutableStateFlow(ContactUsViewState(isLoading = false, close = false))
    val uiState: StateFlow<ContactUsViewState> = mutableState.asStateFlow()

    /** Sends the message with its support info in viewModelScope; the state tells how it went. */
    fun sendMessage(
        message: String,
        context: Context,
        recordingId: String?,
        source: ContactUsSource,
        contactContext: ContactUsContext
    ) {
        // Runs in viewModelScope, so leaving the composable does not cancel the send, but clearing
        // the view model does.
        viewModelScope.launch {
            SendContactMessage(this@ContactUsViewModel, message, context, recordingId, source, contactContext)
        }
    }

    /**
     * Only the pending-upload lookup is caught. A failing getPackageInfo or StatFs throws out of
     * this method, and SendContactMessage reports that as "Failed to format message".
     */
    suspend fun buildSupportMessage(
        message: String,
        context: Context,
        recordingId: String?,
        source: ContactUsSource,
        contactContext: ContactUsContext
    ): String {
        val packageInfo = context.packageManager.getPackageInfo(
            context.packageName,
            0
        )
        // Upload info is best effort. Any throwable gives a fixed placeholder,
        // so the report is still built.
        val pendingUploadsInfo = try {
            contactRepository.describePendingUploads()
        } catch (t: Throwable) {
            "Failed to get upload debug info"
        }
        // trimIndent strips the shared indent, and a null recordingId prints as "null". Storage is
        // computed as bytes divided by 1024×1024 with integer division. For example, 4096-byte
        // blocks × 262144 blocks is 1073741824 bytes, which prints as 1024MB.
        return """
            ### User Message

            $message

            ### Support Info

            recordingId: ${recordingId ?: "null"}
            source: ${source.name}
            context: ${contactContext.name}
            system name: Android
            system version: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})
            app version: ${packageInfo.versionName}
            device model: ${Build.MODEL}
            manufacturer: ${Build.MANUFACTURER}
            brand: ${Build.BRAND}
            device: ${Build.DEVICE}
            product: ${Build.PRODUCT}
            hardware: ${Build.HARDWARE}
            screen density: ${context.resources.displayMetrics.densityDpi}dpi
            screen size: ${context.resources.displayMetrics.widthPixels}x${context.resources.displayMetrics.heightPixels}
            ${
            run {
                val internalStat = StatFs(Environment.getExternalStorageDirectory().path)
                val blockSize = internalStat.blockSizeLong
                val totalBlocks = internalStat.blockCountLong
                val availableBlocks = internalStat.availableBlocksLong
                val totalStorage = (blockSize * totalBlocks) / (1024 * 1024)
                val availableStorage = (blockSize * availableBlocks) / (1024 * 1024)
                """
            total storage: ${totalStorage}MB
            available storage: ${availableStorage}MB
        """.trimIndent()
            }
        }
            $pendingUploadsInfo
        """.trimIndent()
    }
}
