package tokens

import javax.inject.Inject
import javax.inject.Singleton

/** The identity tokens of a re-authentication (SPID and OIDC): empty until that flow stores them. */
@Singleton
class TokensProvider @Inject constructor() {
    var spid: String = ""
    var oidc: String = ""
}
