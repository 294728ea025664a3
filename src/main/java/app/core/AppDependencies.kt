package app.core

/**
 * Root of the app's dependencies, handed to AppGraph when the application starts.
 */
class AppDependencies
