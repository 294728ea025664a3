package user.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import storage.ProtoColorProvider
import user.model.User

/**
 * Built once at top level, so every Context read goes through this one delegate. SupervisorJob
 * keeps one failed child from cancelling the IO scope.
 */
val dataStoreDelegate: ReadOnlyProperty<Context, DataStore<User?>> =
  dataStore(
    fileName = "user.pb",
    serializer = ProtoColorProvider(),
    scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
  )

// Extension property as delegate
val Context.userProtoDataStore: DataStore<User?> by dataStoreDelegate
