/*
 * Computes an authentication tag over data and additional authenticated data.
 */
package ads.util;

import java.security.GeneralSecurityException;

public interface MacVerifier {
    byte[] computeTag(byte[] data, byte[] additionalAuthenticatedData) throws GeneralSecurityException;
}
