package app.fenberen.helpers

import android.content.res.AssetManager

/** App-wide handles set when the application starts. */
object AppHelpers {
    lateinit var assetManager: AssetManager
}
