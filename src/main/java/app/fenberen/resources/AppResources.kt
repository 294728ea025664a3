package app.fenberen.resources

import android.content.Context

/** The app's resources, for view models that build display text. */
class AppResources(val context: Context)
