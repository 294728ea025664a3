package app.core

/** What a factory of the dependency graph builds from: a Context, or the AuthProvider for the API client. */
class ProviderContainer(val value: Any)
