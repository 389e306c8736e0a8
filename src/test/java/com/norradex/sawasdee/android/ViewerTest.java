/*
 * Robolectric tests, with native graphics, of Wednesday's day grid and full-screen viewer, with a
 * PictureServer opened and closed around each test. They cover a thumbnail tap that plays the
 * click sound and opens the viewer, and paging with the FLOW turn of the next page. They also
 * cover the low-profile toggle when a picture is tapped, the interstitial on the first back press,
 * and the FLOW rotation at fixed positions. The static iItem and MainActivity.iFlag_banner are
 * shared with the app code, so tearDown puts both back to 1.
 */
package com.norradex.sawasdee.android;

import static com.norradex.sawasdee.android.PictureServer.bitmapOf;
import static com.norradex.sawasdee.android.PictureServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.SoundPool;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.norradex.sawasdee.R;
import com.norradex.sawasdee.android.provider.Images;
import com.norradex.sawasdee.android.ui.ImageDetailActivity;
import com.norradex.sawasdee.android.ui.ImageGridActivity;
import com.norradex.sawasdee.android.ui.ImageGridFragment;
import com.norradex.sawasdee.android.ui.MainActivity;
import com.norradex.sawasdee.android.ui.ReaderViewPagerTransformer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    private PictureServer server;

    @Before
    public void setUp() throws Exception {
        server = new PictureServer();
        ImageGridActivity.iItem = 4; // Wednesday: its Facebook thumbnails are its full-size list
        server.pointAtServer(Images.imageWednesdayUrlsFacebook);
    }

    @After
    public void tearDown() {
        server.close();
        ImageGridActivity.iItem = 1;
        MainActivity.iFlag_banner = 1;
    }

    /**
     * Opens the viewer the way the grid does, with the chosen picture's index in extra_image.
     */
    private ImageDetailActivity viewerAt(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
                .putExtra("extra_image", index);
        return Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
    }

    /** The pager's page that lies the given number of pages right of the current one. */
    private static ImageView page(ViewPager pager, int offset) {
        // Page n lies n steps of one width plus one margin right of the scroll offset; for
        // example, width 480, margin 20 and scroll 2500 put page 1 at left 3000. The method
        // returns null while that page is not a laid-out child.
        int left = pager.getScrollX() + offset * (pager.getWidth() + pager.getPageMargin());
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == left) {
                return pager.getChildAt(i).findViewById(R.id.imageView);
            }
        }
        return null;
    }

    @Test
    public void tappingAThumbnailClicksAndOpensTheViewerOnIt() throws Exception {
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        GridView gridView = grid.findViewById(R.id.gridView);
        // Waits until the child at numColumns + 2 exists, because that is the one clicked.
        waitFor("grid laid out", () -> gridView.getChildCount() > gridView.getNumColumns() + 2);
        // The fragment's private sound pool is read by reflection, so its shadow can mark the
        // click sound loaded before the tap.
        Field field = ImageGridFragment.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        SoundPool soundPool = (SoundPool) field.get(
                grid.getSupportFragmentManager().findFragmentByTag("ImageGridActivity"));
        shadowOf(soundPool).notifyResourceLoaded(R.raw.s_click, true);

        int position = gridView.getNumColumns() + 2;
        gridView.performItemClick(gridView.getChildAt(position), position,
                gridView.getAdapter().getItemId(position));

        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.s_click));
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), next.getComponent().getClassName());
        // Position numColumns + 2 opens image 2, so the index passed is the position less the
        // column count.
        assertEquals(2, next.getIntExtra("extra_image", -1));
    }

    @Test
    public void viewerPagesTheDaysPicturesFromTheChosenOne() {
        // This must be set before the viewer is built, so page 5 loads the magenta picture.
        Images.imageWednesdayUrlsFacebook[5] = server.picture("/5.png", 300, 200, Color.MAGENTA);
        ImageDetailActivity viewer = viewerAt(5);
        ViewPager pager = viewer.findViewById(R.id.pager);

        assertEquals(Images.imageWednesdayUrlsFacebook.length, pager.getAdapter().getCount());
        assertEquals(5, pager.getCurrentItem());
        waitFor("current page laid out", () -> page(pager, 0) != null && page(pager, 1) != null);
        ImageView current = page(pager, 0);
        waitFor("picture shown", () -> bitmapOf(current.getDrawable()) != null);
        Bitmap shown = bitmapOf(current.getDrawable());
        assertEquals(Color.MAGENTA, shown.getPixel(0, 0));
        // FLOW: the next page, one page and a margin to the right, is turned by its position
        float next = (pager.getWidth() + pager.getPageMargin()) / (float) pager.getWidth();
        assertEquals(-30f * next, ((View) page(pager, 1).getParent()).getRotationY(), 0.01f);

        // Each tap on the picture flips the pager's low-profile flag, first on and then off.
        current.performClick();
        assertTrue((pager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0);
        current.performClick();
        assertEquals(0, pager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    @Test
    public void backShowsTheInterstitialOnTheFirstPressAndCounts() {
        ImageDetailActivity viewer = viewerAt(0);
        // Logs are cleared so only this press's messages are searched.
        ShadowLog.reset();
        viewer.onBackPressed();
        assertTrue(ShadowLog.getLogsForTag("NARIS").stream().anyMatch(l -> l.msg.equals("show ads")));
        // The test expects iFlag_banner at 1 before the first press; the ad shows as it goes to 2,
        // but not on the second press from 2 to 3.
        assertEquals(2, MainActivity.iFlag_banner);
        assertTrue(viewer.isFinishing());

        viewer = viewerAt(0);
        ShadowLog.reset();
        viewer.onBackPressed();
        assertFalse(ShadowLog.getLogsForTag("NARIS").stream().anyMatch(l -> l.msg.equals("show ads")));
        assertEquals(3, MainActivity.iFlag_banner);
    }

    @Test
    public void flowTurnsEachPageByItsPosition() {
        View page = new View(RuntimeEnvironment.getApplication());
        ReaderViewPagerTransformer flow =
                new ReaderViewPagerTransformer(ReaderViewPagerTransformer.TransformType.FLOW);
        // Each pair is a position and its expected rotationY, which is -30 times the position
        // across -1 to 1.
        float[][] positionAndRotation = {{-1f, 30f}, {0f, 0f}, {0.5f, -15f}, {1f, -30f}};
        for (float[] expected : positionAndRotation) {
            flow.transformPage(page, expected[0]);
            assertEquals(expected[1], page.getRotationY(), 0.001f);
        }
    }
}
