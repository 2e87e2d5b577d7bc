package di

/**
 * The application's component under the name the older screens use: [component] fills the screens
 * that the graph has no inject method for.
 */
class AppComponent private constructor() {
    val component: AppInjector get() = AppInjector

    companion object {
        @JvmStatic
        val instance = AppComponent()
    }
}
