/*
 * One snapshot of the contact screen: sending, optional error text and close request.
 */
package settings

data class ContactUsViewState(
    val isLoading: Boolean,
    val error: String? = null,
    val close: Boolean
)
