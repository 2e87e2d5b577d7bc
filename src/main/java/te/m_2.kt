/*
 * A non-null a goes to youTubePlayer.e when b.e.canPlay and c both hold, otherwise to
 * youTubePlayer.b, both at 0f; youTubePlayer.c(this) runs in every case.
 */
package te

class m_2(
    val a: String?,
    val b: k_2,
    val c: Boolean
) : qe.a_2() {

    override fun b(youTubePlayer: pe.b_2) {
        if (a != null) {
            if (b.e.canPlay && c) {
                youTubePlayer.e(a, 0f)
            } else {
                youTubePlayer.b(a, 0f)
            }
        }
        youTubePlayer.c(this)
    }

}
