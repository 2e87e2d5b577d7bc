package app.base.core.ui.screens.assistance

import functional.Either
import io.reactivex.functions.Function
import it.ixdevex.centoottantasette.model.esplat.response.HdaSendEvent
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.AssistenzaDiagnoseFragmentViewModel

/** Hands the result of a diagnosis step (the answer [answer] just sent) to its view model. */
class DiagnoseStepResultMapper(
    private val viewModel: AssistenzaDiagnoseFragmentViewModel,
    private val answer: Pair<String, String>,
) : Function<Either<Throwable, HdaSendEvent>, Unit> {
    override fun apply(result: Either<Throwable, HdaSendEvent>) = viewModel.onStepResult(result, answer)
}
