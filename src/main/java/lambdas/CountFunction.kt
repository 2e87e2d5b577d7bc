package lambdas

/**
 * Pairs the poll count captured at construction with the result it is called with, so the test
 * wizard's velox poll (kind 21) knows which attempt a result belongs to.
 */
class CountFunction(@JvmField val count: Long, @JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(result: Any?): Any? = Pair(count, result)
}
