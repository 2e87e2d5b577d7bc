/*
 * Converts between Falcon key data and Bouncy Castle Falcon key objects. generatePrivate and
 * generatePublic wrap parsed key data in the matching Bouncy Castle key class. engineGetKeySpec
 * goes the other way and exports a key's encoding: PKCS#8 for private keys and X.509 for public
 * keys. engineTranslateKey accepts only those two key classes.
 */
package falcon.keyfactory;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;

import ids.KeyTypeId;

import keyfactory.AbstractKeyFactory;

import keytypes.KnownKeyTypes;

import org.bouncycastle.pqc.jcajce.provider.falcon.BCFalconPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.falcon.BCFalconPublicKey;

import privatekey.PrivateKeyData;

import publickey.PublicKeyData;

public final class FalconKeyFactory
    extends AbstractKeyFactory
{
    static
    {
        HashSet algorithms = new HashSet();
        algorithms.add(KnownKeyTypes.FALCON_PRIMARY);
        algorithms.add(KnownKeyTypes.FALCON_SECONDARY);
    }


    public FalconKeyFactory(KeyTypeId kp)
    {
        super(kp);
    }

    @Override
    public final PrivateKey generatePrivate(PrivateKeyData keyInfo)
        throws IOException
    {
        return new BCFalconPrivateKey(keyInfo);
    }

    @Override
    public final PublicKey generatePublic(PublicKeyData keyInfo)
        throws IOException
    {
        return new BCFalconPublicKey(keyInfo);
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class keySpec)
        throws InvalidKeySpecException
    {
        // An unsupported key class is rejected before the requested spec is checked. A supported
        // key paired with the wrong spec falls through to the final exception, so a
        // BCFalconPublicKey asked for a PKCS8EncodedKeySpec reports an unknown key specification.
        if (key instanceof BCFalconPrivateKey)
        {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec))
            {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        }
        else if (key instanceof BCFalconPublicKey)
        {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec))
            {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        }
        else
        {
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }
        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key)
        throws InvalidKeyException
    {
        // Both accepted key classes are returned as the same instance. Any other Key, even a
        // Falcon key from another provider, is rejected rather than converted.
        if (key instanceof BCFalconPrivateKey)
        {
            return key;
        }
        if (key instanceof BCFalconPublicKey)
        {
            return key;
        }
        throw new InvalidKeyException("Unsupported key type");
    }

}
