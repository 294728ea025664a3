/*
 * Exposes the application context's userProtoDataStore as a DataStore of nullable User.
 */
package user.session

import android.content.Context
import androidx.datastore.core.DataStore
import user.model.User

class UserDataStore(val applicationContext: Context) {
  val dataStore: DataStore<User?> = applicationContext.userProtoDataStore
}
