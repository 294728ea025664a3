/*
 * Called with an upload id String, it calls navController.o with Routes.Uploading for that id and
 * RecordNavigationAlternate.
 */
package app.fenberen.android

/**
 *  Navigation to Uploading screen.
 */
class UploadingNavigationAction(val navController: B2.Q) : D7.b_2 {

    override fun invoke(id: Any?): Any? {
        val uploadId = id as String
        navController.o(
            Routes.Uploading(uploadId),
            RecordNavigationAlternate,
        )
        return Unit
    }
}
