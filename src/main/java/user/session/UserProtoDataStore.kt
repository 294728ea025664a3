/*
 * Hands out one process-wide DataStore<User?> for the signed-in user, reached as
 * Context.userProtoDataStore. The delegate builds the store on the first read and returns that
 * same instance on every later read. The lock means concurrent first reads can't create two stores
 * on the same file.
 */
package user.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import storage.UserProtoSerializer
import user.model.User

/**
 * Built once at top level, so every Context read goes through this one delegate. SupervisorJob
 * keeps one failed child from cancelling the IO scope.
 */
val dataStoreDelegate: ReadOnlyProperty<Context, DataStore<User?>> =
  object : ReadOnlyProperty<Context, DataStore<User?>> {
    // Null until the first read. After that, every Context gets this instance, whose file was
    // resolved from the first caller's application context.
    private var store: DataStore<User?>? = null

    // DataStore's file storage, as its Okio storage can't read back the cleared (null) user.
    @Synchronized
    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<User?> =
      store ?: DataStoreFactory.create(
        serializer = UserProtoSerializer(),
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
      ) { thisRef.applicationContext.dataStoreFile("user.pb") }.also { store = it }
  }

// Extension property as delegate
val Context.userProtoDataStore: DataStore<User?> by dataStoreDelegate
