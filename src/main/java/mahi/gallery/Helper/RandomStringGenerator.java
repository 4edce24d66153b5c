package mahi.gallery.Helper;

import java.util.Random;

/**
 * Random strings of a fixed length made of lower-case letters and digits, so they are safe as
 * file names.
 */
public class RandomStringGenerator {
    private static final String SYMBOLS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private final Random random = new Random();
    private final char[] buf;

    public RandomStringGenerator(int length) {
        // Length 0 gives the empty string, and a negative length throws
        // NegativeArraySizeException.
        buf = new char[length];
    }

    /**
     * buf is reused, so one instance must not build two strings at once. With 36 symbols, length 8
     * gives 36^8, about 2.8 trillion, strings.
     */
    public String nextString() {
        for (int i = 0; i < buf.length; i++) {
            buf[i] = SYMBOLS.charAt(random.nextInt(SYMBOLS.length()));
        }
        return new String(buf);
    }
}
