/*
 * Hosts one piece of content, chosen by intent extras, under a toolbar. The content is either a
 * Fragment created from its class name or a Compose screen looked up by name. The extras also set
 * the title and whether a share button is shown. Fragments opened later through onFragmentSelected
 * replace what is in the container and are added to the back stack.
 */
package it.ixdevex.centoottantasette.ui.other

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.helpers.resolveDrawable
import app.helpers.show
import app.ui.callbacks.FragmentListener
import app.ui.components.BaseActivity
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import logging.Logger

class FragmentModalActivity : BaseActivity(), FragmentListener {

    override fun getViewModel(): BaseViewModel? = null

    /**
     * Later fragments go on the back stack, so Back returns to the previous fragment. The first
     * fragment from onCreate is not stacked, so Back from it leaves the activity.
     */
    override fun onFragmentSelected(fragment: Fragment) {
        supportFragmentManager.beginTransaction().run {
            replace(R.id.container, fragment)
            addToBackStack(null)
            commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_modal)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val container = findViewById<FrameLayout>(R.id.container)

        // A missing extra becomes an empty string, or false for the flag, so the checks below
        // treat an absent extra the same as an empty one.
        val fragName = intent.getStringExtra("extra_fragment") ?: ""
        val title = intent.getStringExtra("extra_title") ?: ""
        val actionButton = intent.getStringExtra("extra_image") ?: ""
        val screenName = intent.getStringExtra("extra_screen") ?: ""
        val isFromScreenNavigation = intent.getBooleanExtra("extra_is_compose", false)

        findViewById<TextView>(R.id.toolbar_title).text = title
        // Only the exact value "share_icon" shows the left share button. In both branches the
        // right image is a close icon that acts as Back.
        if (actionButton == "share_icon") {
            findViewById<View>(R.id.left_image).show()
            findViewById<ImageView>(R.id.left_image).setOnClickListener {
                // The chooser lists apps that accept a plain-text send and uses the title as its
                // heading.
                startActivity(
                    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain"), title)
                )
            }
            findViewById<ImageView>(R.id.right_image).setImageDrawable(
                resources.resolveDrawable(R.drawable.ic_close_off)
            )
            findViewById<ImageView>(R.id.right_image).setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
        } else {
            findViewById<ImageView>(R.id.right_image).setImageDrawable(
                resources.resolveDrawable(R.drawable.ic_close_off)
            )
            findViewById<ImageView>(R.id.right_image).setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }

        // On recreation the FragmentManager restores its own fragments, so content is created only
        // on a fresh start.
        if (savedInstanceState == null) {
            if (fragName.isNotEmpty()) {
                // The fragment to host is passed by its class name
                Class.forName(fragName).getDeclaredConstructor().newInstance().also {
                    // Class.forName, the no-argument constructor lookup and this cast each throw
                    // if the name is not a Fragment class with such a constructor.
                    val frag = it as Fragment
                    Logger.debug("frag $frag")

                    supportFragmentManager.beginTransaction().run {
                        replace(R.id.container, frag)
                        commit()
                    }
                }
            } else if (screenName.isNotEmpty() && isFromScreenNavigation) {
                // The Compose screen is used only when no fragment name is given and
                // extra_is_compose is true; otherwise the container stays empty.
                container.addView(
                    ComposeView(this).apply {
                        setContent { it.navigation.composables.ScreenContent(screen = screenName) }
                    }
                )
            }
        }
    }
}
