/*
 * Robolectric tests, with native graphics, of the image viewer's share and rate buttons. setUp
 * makes the first Sunday entry a 200×100 blue picture from a PictureServer and builds the viewer,
 * and tearDown closes the server. Each test taps a button and then checks the file written, the
 * toast shown or the intent started. The share test waits for the picture to load first, since a
 * tap before then shares nothing.
 */
package com.norradex.sawasdee.android;

import static com.norradex.sawasdee.android.PictureServer.bitmapOf;
import static com.norradex.sawasdee.android.PictureServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.norradex.sawasdee.R;
import com.norradex.sawasdee.android.provider.Images;
import com.norradex.sawasdee.android.ui.ImageDetailActivity;
import com.norradex.sawasdee.android.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareRateTest {
    private PictureServer server;
    private ImageDetailActivity viewer;

    @Before
    public void setUp() throws Exception {
        server = new PictureServer();
        // The static day choice is read when the viewer builds its pages, so it must be set before
        // the viewer is built.
        ImageGridActivity.iItem = 1; // Sunday
        // pointAtServer returns the day's list, and its first entry becomes the wide blue picture;
        // with no extra_image, the viewer opens on this entry.
        server.pointAtServer(Images.imageSundayUrlsFacebook)[0] =
                server.picture("/wide.png", 200, 100, Color.BLUE);
        viewer = Robolectric.buildActivity(ImageDetailActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void shareSendsTheCroppedPictureThroughTheFileProvider() throws Exception {
        ViewPager pager = viewer.findViewById(R.id.pager);
        // Loading is asynchronous, so the test polls until the first page holds a decoded bitmap.
        waitFor("picture shown", () -> pager.getChildCount() > 0 && bitmapOf(((ImageView)
                pager.getChildAt(0).findViewById(R.id.imageView)).getDrawable()) != null);

        viewer.findViewById(R.id.iv_share).performClick();

        // The name is matched by pattern because it carries a stamp of eight digits, an underscore
        // and six digits.
        File[] shared = viewer.getExternalCacheDir().listFiles((dir, name) ->
                name.matches("sawasdee_\\d{8}_\\d{6}\\.png"));
        assertEquals(1, shared.length);
        byte[] bytes = Files.readAllBytes(shared[0].toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        ImageView sharePhoto = viewer.findViewById(R.id.iv_share_photo);
        // The picture fits the view's width; the transparent bands above and below are cut off
        assertEquals(sharePhoto.getWidth(), png.getWidth());
        // The source is 2:1, so a view 400 pixels wide gives a PNG 400 by 200, with one pixel of
        // slack for rounding.
        assertEquals(sharePhoto.getWidth() / 2, png.getHeight(), 1);
        // Blue at both opposite corners shows no transparent band is left at the top or bottom.
        assertEquals(Color.BLUE, png.getPixel(0, 0));
        assertEquals(Color.BLUE, png.getPixel(png.getWidth() - 1, png.getHeight() - 1));

        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(viewer.getString(R.string.s_share_title),
                chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.norradex.sawasdee.provider", stream.getAuthority());
        // The URI must use the app's FileProvider authority and name the same file found in the
        // cache.
        assertTrue(stream.getPath().endsWith(shared[0].getName()));
    }

    @Test
    public void shareBeforeThePictureLoadsSharesNothingAndSaysSo() {
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1); // its picture never loads

        viewer.findViewById(R.id.iv_share).performClick();

        assertEquals(viewer.getString(R.string.s_share_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheStorePage() {
        viewer.findViewById(R.id.iv_rate).performClick();
        // Activity checking is off by default, so the intent is recorded although no store app is
        // installed.
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.norradex.sawasdee", intent.getDataString());

        // With no app for the market: scheme the tap does nothing, and the viewer stays
        shadowOf(viewer.getApplication()).checkActivities(true);
        viewer.findViewById(R.id.iv_rate).performClick();
        // With checking on, starting the intent throws ActivityNotFoundException, and the test
        // passes only if the tap handles that and starts nothing.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
