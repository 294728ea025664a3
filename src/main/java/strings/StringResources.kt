package strings

import android.content.Context

/** Where view models read the app's strings from. */
class StringResources(val context: Context)
