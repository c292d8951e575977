/*
 * Checks that HmacSigner.signHmacSha1 returns the known HMAC-SHA1 result as Base64 ending in a
 * line break, and that a null key ends in a SignatureException.
 */
package com.dalvetix.core.util;

import static org.junit.Assert.assertEquals;

import java.security.SignatureException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HmacSignerTest {
    @Test
    public void signsWithHmacSha1InBase64() throws Exception {
        // RFC 2202 test case 2.
        assertEquals("7/zfauXrL6LSdBbV8YTfnCWafHk=\n",
                HmacSigner.signHmacSha1("what do ya want for nothing?", "Jefe"));
    }

    @Test(expected = SignatureException.class)
    public void missingKeyIsASignatureFailure() throws Exception {
        HmacSigner.signHmacSha1("data", null);
    }
}
