/*
 * Checks MD5 against known digests of empty, short and multi-block inputs, feeding each input in
 * parts through MD5Update.
 */
package COM.milezo.hmi.terminalapplet.Cimrex90;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5Test
{
    /**
     * The parts are hashed as one input, so two 40-digit parts give the 80-digit message.
     */
    private static String md5(String... parts)
    {
        MD5 md5 = new MD5();
        md5.MD5Init();
        for (String part : parts)
            md5.MD5Update(part);
        md5.MD5Final();
        StringBuilder hex = new StringBuilder();
        // The digest is held as chars of one byte each, and each prints as two hex digits, 32 in
        // all.
        for (char c : md5.mdctx_digest)
            hex.append(String.format("%02x", (int)c));
        return hex.toString();
    }

    @Test
    public void rfc1321Vectors()
    {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", md5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5("abc"));
        assertEquals("f96b697d7cb7938d525a2f31aaf161d0", md5("message digest"));
        // 80 digits: two blocks, and the padding spills into a third
        assertEquals("57edf4a22be3c955ac49da2e2107b67a",
            md5("1234567890123456789012345678901234567890", "1234567890123456789012345678901234567890"));
    }
}
