package com.calsalix.petshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.calsalix.petshow.utils.AssetUtils;
import com.calsalix.petshow.utils.BlurTransformation;
import com.calsalix.petshow.utils.CircleTransformation;
import com.calsalix.petshow.utils.ImageLoader;

import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Images through the app's ImageLoader: pet GIFs, resource icons, server images and transformations. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest extends TestSupport {

    /** An image view of the given size, as a layout gives it: Glide loads for the view's size. */
    private static ImageView view(int width, int height) {
        ImageView view = new ImageView(app());
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    /** The loaded bitmap, once Glide has set it (it loads on its own threads). */
    private static Bitmap shown(ImageView view) {
        waitUntil(() -> view.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void petGifAndSkillIconShow() {
        ImageView gif = view(200, 200);
        ImageLoader.loadNoPlaceholder(app(), AssetUtils.getGifAssetUrl("cute_0_gif"), gif);
        waitUntil(() -> gif.getDrawable() instanceof GifDrawable);
        assertTrue(((GifDrawable) gif.getDrawable()).getFirstFrame().getWidth() > 0);

        // The 64x32 icon is cut to a circle: a square of its shorter side.
        ImageView icon = view(64, 32);
        ImageLoader.loadCircleResource(app(), R.mipmap.img_pet_gold, icon);
        Bitmap circle = shown(icon);
        assertEquals(circle.getWidth(), circle.getHeight());
    }

    @Test
    public void listImageComesFromServerAndMissingOneShowsError() {
        String base = app().getString(R.string.server_base_url);
        ImageView cover = view(100, 100);
        ImageLoader.loadRoundedCorners(app(), 7, base + "files/blue.png", cover);
        waitUntil(() -> cover.getDrawable() instanceof BitmapDrawable);

        ImageView missing = view(100, 100);
        ImageLoader.loadRoundedCorners(app(), 7, base + "files/none.png", missing);
        waitUntil(() -> missing.getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void transformationsChangeTheImage() {
        Bitmap source = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        BitmapPool pool = Glide.get(app()).getBitmapPool();

        Bitmap blurred = new BlurTransformation(app(), 5, 6).transform(pool, source, 60, 60);
        assertEquals(10, blurred.getWidth());
        assertFalse(blurred.sameAs(source));

        Bitmap rounded = new CircleTransformation(10).transform(pool, source, 60, 60);
        assertEquals(60, rounded.getWidth());
        assertFalse(rounded.sameAs(source));
    }

    /**
     * The same image with another corner radius is not taken from the disk cache, whose key is
     * what the transformation writes (Glide never reuses its result from the memory cache).
     */
    @Test
    public void roundedCornersOfAnotherRadiusAreNotCached() throws Exception {
        assertFalse(Arrays.equals(cacheKey(new CircleTransformation(1)), cacheKey(new CircleTransformation(20))));
    }

    private static byte[] cacheKey(CircleTransformation transformation) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        transformation.updateDiskCacheKey(digest);
        return digest.digest();
    }
}
