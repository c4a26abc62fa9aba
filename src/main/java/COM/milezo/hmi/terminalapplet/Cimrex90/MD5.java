/*
 * Runs the MD5 message-digest steps over strings, treating each char as one byte slot, with all
 * state in instance fields. Callers use MD5Init, then MD5Update any number of times, then
 * MD5Final, then read mdctx_digest. MD5Update collects chars into 64-slot blocks and hands each
 * full block to Transform as sixteen 32-bit words. Transform runs four rounds of 16 steps through
 * FF, GG, HH and II and adds the results into the four state words. 32-bit words are held in
 * longs.
 */
package COM.milezo.hmi.terminalapplet.Cimrex90;

public class MD5  {
    /**
     * Message length in bits: low part in [0], part above 32 bits in [1]; bits 3 to 8 of [0] give
     * the number of slots waiting in mdctx_in.
     */
    private long mdctx_i[] = new long[2];
    /**
     * The four chaining words, loaded by MD5Init and added to by each Transform.
     */
    private long mdctx_buf[] = new long[4];
    private char mdctx_in[] = new char[64];
    /**
     * After MD5Final, sixteen values 0..255, four per state word, low byte first.
     */
    public  char mdctx_digest[] = new char[16];

    /**
     * Round-4 function; ~z on a long also sets bits 32 to 63, which the int cast in the step
     * methods later drops.
     */
    public long I(long x, long y, long z) {
        return (y ^ (x | (~z)));
    }
    /**
     * Round-2 selector: takes x's bit where z is 1 and y's where z is 0.
     */
    public long G(long x, long y, long z) {
        return (x & z) | (y & (~z));
    }

    /**
     * mdctx_in is not cleared here, but every slot is rewritten before MD5Final reads it.
     */
    public void MD5Init() {
        mdctx_i[0] = mdctx_i[1] = 0;
        mdctx_buf[0] = 0x67452301L;
        mdctx_buf[1] = 0xefcdab89L;
        mdctx_buf[2] = 0x98badcfeL;
        mdctx_buf[3] = 0x10325476L;
    }
    /**
     * Example: with 60 slots buffered, a 10-char string fills the block after 4 chars, transforms
     * it, and leaves 6 buffered.
     */
    public void MD5Update(String inBuf) {
        long[] in = new long[16];
        long mdi;
        int i = 0;
        long inLen = inBuf.length();
        // Slots already buffered are (bits / 8) mod 64: after 100 chars the count is 800 bits, so
        // mdi is 36.
        mdi = ((mdctx_i[0] >> 3) & 0x3F);

        if ((((mdctx_i[0]) + inLen) << 3) < (mdctx_i[0])) {
            mdctx_i[1]++;
        }
        mdctx_i[0] += (inLen << 3);
        // length >> 29 is the part of 8 × length that lies above 32 bits.
        mdctx_i[1] += (inLen >> 29);
        while (inLen-- > 0) {
            mdctx_in[(int)mdi++] = inBuf.charAt(i++);
            if (mdi == 0x40) {
                // Slot k is the lowest byte of word j, so chars 'a','b','c','d' make 0x64636261.
                for (int j = 0, k = 0; j < 16; j++, k += 4) {
                    in[j] = (
                              ((long)(mdctx_in[k+3]) << 24) |
                              ((long)(mdctx_in[k+2]) << 16) |
                              ((long)(mdctx_in[k+1]) << 8) |
                              ((long)(mdctx_in[k])));
                }
                Transform(in);
                mdi = 0;
            }
        }

    }
    /**
     * Round-1 step: a plus F(b,c,d), the message word and the constant, each sum brought back
     * below 2^32 by one subtraction, then rotated by s and added to b. Integer.toHexString prints
     * the rotated int as unsigned, so parsing it back gives 0..2^32-1 rather than a negative long.
     */
    public long FF(long a, long b, long c, long d, long x, long s, long ac)
    {

        long fi = F(b, c, d);
        a+=fi;
        if(a>0xFFFFFFFFL)
        {
          a-=0x100000000L;
        }
        a+=x;
        if(a>0xFFFFFFFFL)
        {
          a-=0x100000000L;
        }
        a+=ac;
        if(a>0xFFFFFFFFL)
        {
          a-=0x100000000L;
        }
        int i = ROTATE_LEFT((int)a, (int)s);
        String rot=Integer.toHexString(i);
        long l=Long.parseLong(rot, 16);
        a=l+b;
        if(a>0xFFFFFFFFL)
        {
          a-=0x100000000L;
        }

        return a;
    }
    /**
     * Round-1 selector: takes y's bit where x is 1 and z's where x is 0.
     */
    public long F(long x, long y, long z) {
        return ((x & y) | (~x & z));
    }
    /**
     * Pads and finishes the message, then turns the four state words into the digest.
     */
    public void MD5Final() {
        long[] in = new long[16];
        long mdi;
        int i, ii;

        // The length is captured before padding, because MD5Update adds the padding to the count.
        in[14] = mdctx_i[0];
        in[15] = mdctx_i[1];

        mdi = (mdctx_i[0] >> 3) & 0x3F;

        // Padding ends with 56 slots buffered: mdi 10 pads 46, while mdi 60 pads 60, the first 4
        // completing a block.
        long padLen = (mdi < 56) ? (56 - mdi) : (120 - mdi);
        // PADDING's 64 entries cover the largest pad, 64 when mdi is 56.
        MD5Update(new String(PADDING, 0, (int)padLen ));

        // Words 0 to 13 come from the 56 buffered slots; words 14 and 15 hold the bit count.
        for (i = 0, ii = 0; i < 14; i++, ii += 4) {
            in[i] = (
                      ((long)(mdctx_in[ii+3]) << 24) |
                      ((long)(mdctx_in[ii+2]) << 16) |
                      ((long)(mdctx_in[ii+1]) << 8) |
                      ((long)(mdctx_in[ii]))
                     );
        }
        Transform(in);

        int dg = 0;

        // Only the low 32 bits of each state word reach the digest.
        for (i = 0; i < 4; i++) {

            mdctx_digest[dg] = (char)(mdctx_buf[i] & 0x00FF);
            dg++;
            mdctx_digest[dg] =  (char)((mdctx_buf[i] >> 8) & 0x00FF);
            dg++;
            mdctx_digest[dg]=  (char)((mdctx_buf[i] >> 16) & 0x00FF);
            dg++;
            mdctx_digest[dg] =  (char)((mdctx_buf[i] >> 24) & 0x00FF);
            dg++;

        }
    }
    public long II(long a, long b, long c, long d, long x, long s, long ac)
    {
        
        long li = I(b, c, d);
        a+=li;
        if(a>0xFFFFFFFFL)
        {
          a-=0x100000000L;
        }
        a+=x;
        if(a>0xFFFFFFFFL)
        {
          a-=0x100000000L;
        }
        a+=ac;
        if(a>0xFFFFFFFFL)
        {
          a-=0x100000000L;
        }
        int i = ROTATE_LEFT((int)a, (int)s);
        String rot=Integer.toHexString(i);
        long l=Long.parseLong(rot, 16);
        a=l+b;
        if(a>0xFFFFFFFFL)
        {
          a-=0x100000000L;
        }
        
        return a;
    }
    /**
     * Round-3 step, same arithmetic as FF with H in place of F.
     */
    public long HH(long a, long b, long c, long d, long x, long s, long ac)
    {

        long hi = H(b, c, d);
        a+=hi;
        if(a>0xFFFFFFFFL)
        {
          a-=0x100000000L;
        }
        a+=x;
        if(a>0xFFFFFFFFL)
        {
          a-=0x100000000L;
        }
        a+=ac;
        if(a>0xFFFFFFFFL)
        {
          a-=0x100000000L;
        }
        int i = ROTATE_LEFT((int)a, (int)s);
        String rot=Integer.toHexString(i);
        long l=Long.parseLong(rot, 16);
        a=l+b;
        if(a>0xFFFFFFFFL)
        {
          a-=0x100000000L;
        }
        
        return a;
    }

    /**
     * Java masks an int shift count to 5 bits, so 64 - n acts as 32 - n: n = 7 gives 57, which
     * shifts by 25.
     */
    public int ROTATE_LEFT(int x, int n) {

        int r = (x << n) | (x >>> (64 - n));
        return(r);
    }
    /**
     * Round-3 mixer: bitwise parity of the three words.
     */
    public long H(long x, long y, long z) {
        return (x ^ y ^ z);
    }
    /**
     * Round-2 step, same arithmetic as FF with G in place of F.
     */
    public long GG(long a, long b, long c, long d, long x, long s, long ac)
    {
        long gi = G(b, c, d);
        a+=gi;
        if(a>0xFFFFFFFFL)
        {
          a-=0x100000000L;
        }
        a+=x;
        if(a>0xFFFFFFFFL)
        {
          a-=0x100000000L;
        }
        a+=ac;
        if(a>0xFFFFFFFFL)
        {
          a-=0x100000000L;
        }
        int i = ROTATE_LEFT((int)a, (int)s);
        String rot=Integer.toHexString(i);
        long l=Long.parseLong(rot, 16);
        a=l+b;
    if(a>0xFFFFFFFFL)
    {
      a-=0x100000000L;
    }
    
    return a;
    }

    /**
     * Pad source: 0x80 followed by 63 zero chars.
     */
    static char PADDING[] = {0x80, 0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0};

    public void Transform(long in[]) {
        long a = mdctx_buf[0],
                b = mdctx_buf[1],
                c = mdctx_buf[2],
                d = mdctx_buf[3];

        /* Round 1 */
        final int S11 =  7;
        final int S12 = 12;
        final int S13 = 17;
        final int S14 = 22;
        final long A = 0xd76aa478L;
        final long B = 0xe8c7b756L;
        final long C = 0x242070dbL;
        final long D = 0xc1bdceeeL;
        final long E = 0xf57c0fafL;
        final long F = 0x4787c62aL;
        final long G = 0xa8304613L;
        final long H = 0xfd469501L;
        final long I = 0x698098d8L;
        final long J = 0x8b44f7afL;
        final long K = 0xffff5bb1L;
        final long L = 0x895cd7beL;
        final long M = 0x6b901122L;
        final long N = 0xfd987193L;
        final long O = 0xa679438eL;
        final long P = 0x49b40821L;

        a = FF (a, b, c, d, in[0], S11, A); /* 1 */
        d = FF (d, a, b, c, in[1], S12, B); /* 2 */
        c = FF (c, d, a, b, in[2], S13, C); /* 3 */
        b = FF (b, c, d, a, in[3], S14, D); /* 4 */
        a = FF (a, b, c, d, in[4], S11, E); /* 5 */
        d = FF (d, a, b, c, in[5], S12, F); /* 6 */
        c = FF (c, d, a, b, in[6], S13, G); /* 7 */
        b = FF (b, c, d, a, in[7], S14, H); /* 8 */
        a = FF (a, b, c, d, in[8], S11, I); /* 9 */
        d = FF (d, a, b, c, in[9], S12, J); /* 10 */
        c = FF (c, d, a, b, in[10], S13, K); /* 11 */
        b = FF (b, c, d, a, in[11], S14, L); /* 12 */
        a = FF (a, b, c, d, in[12], S11, M); /* 13 */
        d = FF (d, a, b, c, in[13], S12, N); /* 14 */
        c = FF (c, d, a, b, in[14], S13, O); /* 15 */
        b = FF (b, c, d, a, in[15], S14, P); /* 16 */

        /* Round 2 */
        final int S21 =  5;
        final int S22 =  9;
        final int S23 = 14;
        final int S24 = 20;

        final long Q = (0xf61e2562L);
        final long R = (0xc040b340L);
        final long S = (0x265e5a51L);
        final long T = (0xe9b6c7aaL);
        final long U = (0xd62f105dL);

        final long V = (0x2441453L);
        final long W = (0xd8a1e681L);
        final long X = (0xe7d3fbc8L);
        final long Y = (0x21e1cde6L);
        final long Z = (0xc33707d6L);
        final long AA = (0xf4d50d87L);
        final long BB = (0x455a14edL);
        final long CC = (0xa9e3e905L);
        final long DD = (0xfcefa3f8L);
        final long EE = (0x676f02d9L);
        final long FF = (0x8d2a4c8aL);

        a = GG (a, b, c, d, in[1], S21, Q); /* 17 */
        d = GG (d, a, b, c, in[6], S22, R); /* 18 */
        c = GG (c, d, a, b, in[11], S23, S); /* 19 */
        b = GG (b, c, d, a, in[0], S24, T); /* 20 */
        a = GG (a, b, c, d, in[5], S21, U); /* 21 */
        d = GG (d, a, b, c, in[10], S22, V); /* 22 */
        c = GG (c, d, a, b, in[15], S23, W); /* 23 */
        b = GG (b, c, d, a, in[4], S24, X); /* 24 */
        a = GG (a, b, c, d, in[9], S21, Y); /* 25 */
        d = GG (d, a, b, c, in[14], S22, Z); /* 26 */
        c = GG (c, d, a, b, in[3], S23, AA); /* 27 */
        b = GG (b, c, d, a, in[8], S24, BB); /* 28 */
        a = GG (a, b, c, d, in[13], S21, CC); /* 29 */
        d = GG (d, a, b, c, in[2], S22, DD); /* 30 */
        c = GG (c, d, a, b, in[7], S23, EE); /* 31 */
        b = GG (b, c, d, a, in[12], S24, FF); /* 32 */

        /* Round 3 */
        final int S31 =  4;
        final int S32 = 11;
        final int S33 = 16;
        final int S34 = 23;

        final long a1 = (0xfffa3942L);
        final long b1 = (0x8771f681L);
        final long c1 = (0x6d9d6122);
        final long d1 = (0xfde5380cL);
        final long e = (0xa4beea44L);
        final long f = (0x4bdecfa9L);
        final long gg = (0xf6bb4b60L);
        final long h = (0xbebfbc70L);
        final long k = (0x289b7ec6L);
        final long l = (0xeaa127faL);
        final long m = (0xd4ef3085L);
        final long n = (0x04881d05L);
        final long o = (0xd9d4d039L);
        final long p = (0xe6db99e5L);
        final long r = (0x1fa27cf8L);
        final long ss = (0xc4ac5665L);

        a = HH (a, b, c, d, in[5], S31, a1); /* 33 */
        d = HH (d, a, b, c, in[8], S32, b1); /* 34 */
        c = HH (c, d, a, b, in[11], S33, c1); /* 35 */
        b = HH (b, c, d, a, in[14], S34, d1); /* 36 */
        a = HH (a, b, c, d, in[1], S31, e); /* 37 */
        d = HH (d, a, b, c, in[4], S32, f); /* 38 */
        c = HH (c, d, a, b, in[7], S33, gg); /* 39 */
        b = HH (b, c, d, a, in[10], S34, h); /* 40 */
        a = HH (a, b, c, d, in[13], S31, k); /* 41 */
        d = HH (d, a, b, c, in[0], S32, l); /* 42 */
        c = HH (c, d, a, b, in[3], S33, m); /* 43 */
        b = HH (b, c, d, a, in[6], S34, n); /* 44 */
        a = HH (a, b, c, d, in[9], S31, o); /* 45 */
        d = HH (d, a, b, c, in[12], S32, p); /* 46 */
        c = HH (c, d, a, b, in[15], S33, r); /* 47 */
        b = HH (b, c, d, a, in[2], S34, ss); /* 48 */

        /* Round 4 */
        final int S41 =  6;
        final int S42 = 10;
        final int S43 = 15;
        final int S44 = 21;

        final long u = (0xf4292244L);
        final long v = (0x432aff97L);
        final long w = (0xab9423a7L);
        final long x = (0xfc93a039L);
        final long y = (0x655b59c3L);
        final long zz = (0x8f0ccc92L);
        final long a2 = (0xffeff47dL);
        final long b2 = (0x85845dd1L);
        final long c2 = (0x6fa87e4fL);
        final long d2 = (0xfe2ce6e0L);
        final long e2 = (0xa3014314L);
        final long f2 = (0x4e0811a1L);
        final long g2 = (0xf7537e82L);
        final long h2 = (0xbd3af235L);
        final long k2 = (0x2ad7d2bbL);
        final long l2 = (0xeb86d391L);

        a = II (a, b, c, d, in[0], S41, u); /* 49 */
        d = II (d, a, b, c, in[7], S42, v); /* 50 */
        c = II (c, d, a, b, in[14], S43, w); /* 51 */
        b = II (b, c, d, a, in[5], S44, x); /* 52 */
        a = II (a, b, c, d, in[12], S41, y); /* 53 */
        d = II (d, a, b, c, in[3], S42, zz); /* 54 */
        c = II (c, d, a, b, in[10], S43, a2); /* 55 */
        b = II (b, c, d, a, in[1], S44, b2); /* 56 */
        a = II (a, b, c, d, in[8], S41, c2); /* 57 */
        d = II (d, a, b, c, in[15], S42, d2); /* 58 */
        c = II (c, d, a, b, in[6], S43, e2); /* 59 */
        b = II (b, c, d, a, in[13], S44, f2); /* 60 */
        a = II (a, b, c, d, in[4], S41, g2); /* 61 */
        d = II (d, a, b, c, in[11], S42, h2); /* 62 */
        c = II (c, d, a, b, in[2], S43, k2); /* 63 */
        b = II (b, c, d, a, in[9], S44, l2); /* 64 */

        mdctx_buf[0] += a;
        mdctx_buf[1] += b;
        mdctx_buf[2] += c;
        mdctx_buf[3] += d;

    }

}
