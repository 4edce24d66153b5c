package mahi.gallery.SimilarFile.commenforduplicate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file scaled down near a requested size, or only its size.
 */
public class BitmapLoader {

    /**
     * Decodes the file at the largest power-of-two reduction that still covers width by height;
     * null when the file does not decode.
     */
    public static Bitmap loadBitmap(String path, int width, int height) {
        BitmapFactory.Options options = decodeBounds(path);
        // The bounds stay unset when the file does not decode, so nothing is allocated for it.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // For example, with 4000 x 3000 and a request of 500 x 500: 2 gives 2000 x 1500, and 4
        // gives 1000 x 750. At 8 the height would be 375, under 500, so 4 is used.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        // This must be reset; with inJustDecodeBounds still true, decodeFile would return no
        // bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Width and height as text, or "NA" when the file does not decode.
     */
    public static String getResolution(String path) {
        BitmapFactory.Options options = decodeBounds(path);
        // Only the width is checked; both sides stay unset together on failure.
        return options.outWidth > 0 ? options.outWidth + " x " + options.outHeight : "NA";
    }

    private static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
