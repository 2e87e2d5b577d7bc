/*
 * Returns a fresh VideoFragment on every invocation, used as a fragment-producing function.
 */
package it.ixdevex.centoottantasette.ui.more.main

import it.ixdevex.centoottantasette.ui.more.video.VideoFragment

internal class VideoFragmentFactory() : () -> VideoFragment {
  override fun invoke(): VideoFragment = VideoFragment()
}
