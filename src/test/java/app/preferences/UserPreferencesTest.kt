package app.preferences

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.security.KeyProvider
import app.security.StringCrypter
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserPreferencesTest {
    private val key = SecretKeySpec(ByteArray(16) { it.toByte() }, "AES")
    private val crypter = StringCrypter(object : KeyProvider { override fun getSecretKey() = key })
    private val shared = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("prefs", Context.MODE_PRIVATE)

    @Test
    fun encryptedTokensSurviveARestart() {
        UserPreferences(shared, crypter).apply {
            loginAccessToken = "access-123"
            userAutologin = true
        }
        // Stored encrypted, read back the same by a new instance (the app started again).
        assertNotEquals("access-123", shared.getString("apigw_access_token", null))
        val again = UserPreferences(shared, crypter)
        assertEquals("access-123", again.loginAccessToken)
        assertEquals(true, again.userAutologin)
    }
}
