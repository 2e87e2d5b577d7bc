/*
 * Function object that takes a context and three strings and does nothing.
 */
package app.modem.qrcode

import android.content.Context

class NoOpCallback4 : (Context, String, String, String) -> Unit {

  override fun invoke(context: Context, first: String, second: String, third: String) {}
}
