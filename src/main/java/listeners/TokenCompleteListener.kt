package listeners

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import it.ixdevex.centoottantasette.StartClient187

/**
 * The end of a push token request, selected by [kind]; only the kinds that the tree builds are here.
 */
class TokenCompleteListener(private val target: Any, private val kind: Int) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        when (kind) {
            // The start activity keeps the token and then starts, whether or not the token came.
            26 -> with(target as StartClient187) {
                if (task.isSuccessful) {
                    viewModel.appPrefs.fcmToken = task.result
                }
                onStartRequested()
            }
            else -> throw IllegalArgumentException("TokenCompleteListener kind $kind")
        }
    }
}
