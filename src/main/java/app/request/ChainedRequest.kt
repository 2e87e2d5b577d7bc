/*
 * Pairs a target with an h_2 request; the nested factory builds these for RequestFactory.
 */
package app.request

import coil3.request.h_2

class ChainedRequest(target: RequestTarget, val request: h_2) {
    class ChainedRequestFactory : RequestFactory {
        override fun create(target: RequestTarget, request: h_2): ChainedRequest =
            ChainedRequest(target, request)
    }
}
