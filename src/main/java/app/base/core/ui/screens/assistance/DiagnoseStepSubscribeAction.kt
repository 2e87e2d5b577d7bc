package app.base.core.ui.screens.assistance

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.AssistenzaDiagnoseFragmentViewModel

/** Shows the diagnosis step's loading while the answer [answer] is being sent. */
class DiagnoseStepSubscribeAction(
    private val viewModel: AssistenzaDiagnoseFragmentViewModel,
    private val answer: Pair<String, String>,
) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) = viewModel.onStepSending(answer)
}
