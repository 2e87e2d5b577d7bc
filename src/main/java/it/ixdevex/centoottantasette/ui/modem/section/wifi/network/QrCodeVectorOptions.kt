/*
 * Styles a QR code by configuring the given P3.g_2 scope with a colour and a logo drawable, both
 * read from app resources through the held Context.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.network

import android.content.Context

import androidx.core.content.ContextCompat

import it.ixdevex.centoottantasette.R

internal class QrCodeVectorOptions(private val context: Context) : (P3.g_2) -> Unit {
    override fun invoke(scope: P3.g_2) {
        scope.a()
        // The colour and drawable are looked up on every invocation, so the held Context must
        // still be usable whenever this runs.
        scope.b {
            a(
                Q3.c_2.a_2(
                    ContextCompat.getColor(
                        context,
                        R.color.sky_track_green
                    )
                )
            )
        }
        scope.c {
            b(ContextCompat.getDrawable(context, R.drawable.bg_qr_code_logo))
            a()
            c(Q3.g_2.b_2())
        }
        scope.d({ a(Q3.e_2.c_2()) }, true)
    }
}
