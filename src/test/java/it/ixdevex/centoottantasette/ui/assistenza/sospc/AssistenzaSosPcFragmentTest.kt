package it.ixdevex.centoottantasette.ui.assistenza.sospc

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.api.StandIn
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.main.MainActivity
import it.ixdevex.centoottantasette.ui.webview.WebViewActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class AssistenzaSosPcFragmentTest {
    private fun composeRoots(v: View): List<ViewRootForTest> = when (v) {
        is ViewRootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    @Test
    fun doctorTimCardOpensTheConfigGuideInTheBrowser() {
        StandIn.useConfigOf()
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onFragmentSelected(AssistenzaSosPcFragment.newInstance())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val title = activity.getString(R.string.assistance_diagnose_doctor_tim_title)
        val card = composeRoots(activity.window.decorView).flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title } &&
                n.config.getOrNull(SemanticsActions.OnClick) != null }
        card.config[SemanticsActions.OnClick].action!!.invoke()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        assertEquals(StandIn.server.baseUrl + "content/sospc", started.dataString)
    }
}
