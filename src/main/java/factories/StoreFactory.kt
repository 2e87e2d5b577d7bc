package factories

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.sessions.ApplicationModule
import javax.inject.Provider

/** The application's default SharedPreferences, for UserPreferences (TimModemApplication's graph). */
class StoreFactory(val module: ApplicationModule) : Provider<SharedPreferences> {
    override fun get(): SharedPreferences {
        val context = module.captured as Context
        return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }
}
