package actions

import app.adapters.TestVeloxScheduleErrorHandler
import functional.Either

/**
 * The app's result mappers that R8 merged into one class in this package; [kind] selects the
 * body. The case called: 18, the slow-internet wizard's velox download schedule, whose result is
 * tracked when it failed (TestVeloxScheduleErrorHandler) and handed on unchanged.
 */
class VeloxResponseMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        return when (kind) {
            else -> { // kind 18
                TestVeloxScheduleErrorHandler(true).invoke(result as Either<*, *>)
                result
            }
        }
    }
}
