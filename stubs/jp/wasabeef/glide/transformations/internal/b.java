// Stand-in for glide-transformations' blur helper (obfuscated name b): blurs the bitmap in place.
package jp.wasabeef.glide.transformations.internal;

import android.content.Context;
import android.graphics.Bitmap;

public class b {

    /** The bitmap must be mutable; it is blurred in place and returned. */
    public static Bitmap a(Context context, Bitmap bitmap, int radius) {
        return FastBlur.blur(bitmap, radius, true);
    }
}
