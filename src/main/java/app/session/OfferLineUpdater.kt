/*
 * Applies an active consumer offer to the user's lines and returns the user itself.
 */
package app.session

import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.apigw.response.GetActiveConsumerOffer

class OfferLineUpdater(val user: User, val kind: Int) : Function1<Any, Any> {
    override fun invoke(t: Any): Any {
        val offer = t as GetActiveConsumerOffer
        // Only the first line with a matching number is updated; if none matches, nothing changes.
        user.lines.find { ln -> ln.fullNumber == offer.numero }?.update(offer)
        return user
    }
}
