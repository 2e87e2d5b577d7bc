/*
 * Supplies the symmetric key used to encrypt and decrypt stored strings.
 */
package app.security

import javax.crypto.SecretKey

interface KeyProvider {

    fun getSecretKey(): SecretKey
}
