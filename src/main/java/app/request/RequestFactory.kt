/*
 * Builds ChainedRequest instances; DEFAULT_FACTORY supplies the nested ChainedRequestFactory.
 */
package app.request

import coil3.request.h_2

interface RequestFactory {
    fun create(target: RequestTarget, request: h_2): ChainedRequest

    companion object {
        val DEFAULT_FACTORY = ChainedRequest.ChainedRequestFactory()
    }
}
