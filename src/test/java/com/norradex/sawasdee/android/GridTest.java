/*
 * Robolectric tests of ImageGridActivity and ImageFetcher against a local PictureServer. Each test
 * points an Images URL list at the server and starts the activity or a fetcher. It then runs the
 * main looper until the grid is laid out and the background loads land, and checks what a view
 * shows by its first pixel. tearDown stops the server, which restores the lists, and resets the
 * chosen day so no state leaks into the next test.
 */
package com.norradex.sawasdee.android;

import static com.norradex.sawasdee.android.PictureServer.bitmapOf;
import static com.norradex.sawasdee.android.PictureServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdView;
import com.norradex.sawasdee.R;
import com.norradex.sawasdee.android.provider.Images;
import com.norradex.sawasdee.android.ui.ImageGridActivity;
import com.norradex.sawasdee.android.util.ImageCache;
import com.norradex.sawasdee.android.util.ImageFetcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridTest {
    /**
     * The placeholder's colour; a view that shows it has not yet received a picture.
     */
    private static final int PLACEHOLDER = 0xFFBDBDBD; // empty_photo
    private PictureServer server;

    @Before
    public void setUp() throws Exception {
        server = new PictureServer();
    }

    @After
    public void tearDown() {
        server.close();
        ImageGridActivity.iItem = 1;
    }

    private static GridView laidOutGrid(FragmentActivity activity) {
        GridView grid = activity.findViewById(R.id.gridView);
        // More than columns + 1 children means the cells at columns and columns + 1 exist. These
        // are the first two picture cells after the spacer row.
        waitFor("grid laid out", () -> grid.getNumColumns() > 0 && grid.getAdapter().getCount() > 0
                && grid.getChildCount() > grid.getNumColumns() + 1);
        return grid;
    }

    private static int pixel(ImageView view) {
        Bitmap bitmap = bitmapOf(view.getDrawable());
        // 0 stands for no bitmap, and none of the tests' colours equals it.
        return bitmap == null ? 0 : bitmap.getPixel(0, 0);
    }

    @Test
    public void dayGridShowsTheDaysTitleColoursAndThumbnails() {
        ImageGridActivity.iItem = 2; // Monday
        String[] thumbs = server.pointAtServer(Images.imageMondayThumbUrlsFacebook);
        // Under /held/ the server stalls this picture until release, so the placeholder can be
        // seen first.
        thumbs[0] = server.picture("/held/0.png", 400, 400, Color.RED);
        ActivityController<ImageGridActivity> controller =
                Robolectric.buildActivity(ImageGridActivity.class).setup();
        ImageGridActivity activity = controller.get();

        assertEquals("Sawasdee - Monday",
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(activity.getColor(R.color.yellow_background),
                ((ColorDrawable) activity.findViewById(R.id.rl_layout).getBackground()).getColor());
        assertEquals(activity.getColor(R.color.yellow_title_menu_banner),
                ((ColorDrawable) activity.findViewById(R.id.rl_title_bar).getBackground()).getColor());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);

        GridView grid = laidOutGrid(activity);
        int thumbSize = activity.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        int spacing = activity.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        // The test expects the columns to fill the width at thumbnail size plus spacing.
        int columns = grid.getWidth() / (thumbSize + spacing);
        assertEquals(columns, grid.getNumColumns());
        // One extra row of null items heads the adapter, as many items as there are columns.
        assertEquals(thumbs.length + columns, grid.getAdapter().getCount());
        assertNull(grid.getAdapter().getItem(columns - 1)); // the top row of spacers
        ImageView first = (ImageView) grid.getChildAt(columns);
        ImageView second = (ImageView) grid.getChildAt(columns + 1);
        // The expected cell height is the column's share of the width minus one spacing.
        assertEquals(grid.getWidth() / columns - spacing, first.getLayoutParams().height);
        assertEquals("placeholder while loading", PLACEHOLDER, pixel(first));

        server.release();
        waitFor("picture shown", () -> pixel(first) == Color.RED);
        // Sampled down by the largest power of two that keeps it at least the cell's size
        assertEquals(200, bitmapOf(first.getDrawable()).getWidth());
        // The other thumbnails request /missing.png, which answers 404. Waiting for that request
        // shows that a failing load has run.
        waitFor("404 answered", () -> server.requests("/missing.png") > 0);
        assertEquals("a picture that fails keeps the placeholder", PLACEHOLDER, pixel(second));

        controller.pause().stop().destroy();
    }

    @Test
    public void urlLocationFlagOneReadsTheFirstLists() {
        // With UrlLocationFlag "1", the grid is expected to read Images.imageSaturdayThumbUrls.
        // The other Saturday list is pointed at 404s, so using it would never show green.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("UrlLocationFlag", "1").commit();
        ImageGridActivity.iItem = 7; // Saturday
        server.pointAtServer(Images.imageSaturdayThumbUrlsFacebook);
        String[] thumbs = server.pointAtServer(Images.imageSaturdayThumbUrls);
        thumbs[0] = server.picture("/first.png", 50, 50, Color.GREEN);
        GridView grid = laidOutGrid(Robolectric.buildActivity(ImageGridActivity.class).setup().get());

        assertEquals(thumbs.length + grid.getNumColumns(), grid.getAdapter().getCount());
        ImageView first = (ImageView) grid.getChildAt(grid.getNumColumns());
        waitFor("picture from the first list", () -> pixel(first) == Color.GREEN);
    }

    @Test
    public void aPictureFetchedOnceIsReadFromTheDiskCacheAfterwards() {
        ImageGridActivity.iItem = 5; // Thursday
        server.pointAtServer(Images.imageThursdayThumbUrlsFacebook)[0] =
                server.picture("/once.png", 50, 50, Color.BLUE);
        // Two full activity lifetimes share the thumbs disk cache.
        for (int run = 0; run < 2; run++) {
            ActivityController<ImageGridActivity> controller =
                    Robolectric.buildActivity(ImageGridActivity.class).setup();
            GridView grid = laidOutGrid(controller.get());
            ImageView first = (ImageView) grid.getChildAt(grid.getNumColumns());
            waitFor("picture shown", () -> pixel(first) == Color.BLUE);
            controller.pause().stop().destroy(); // flushes, then closes the disk cache
        }
        // Each new activity has its own fragment manager and so a fresh memory cache. A single
        // request therefore means the second run read the file from disk.
        assertEquals(1, server.requests("/once.png"));
        File thumbs = new File(RuntimeEnvironment.getApplication().getCacheDir(), "thumbs");
        // DiskLruCache keeps a journal file in its folder once it has been opened.
        assertTrue(new File(thumbs, "journal").isFile());
    }

    @Test
    public void pausedWorkWaitsAndExitEarlyMakesItQuit() {
        // A bare FragmentActivity, so the fetcher is tested without the grid.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageFetcher fetcher = new ImageFetcher(activity, 100);
        fetcher.addImageCache(activity.getSupportFragmentManager(),
                new ImageCache.ImageCacheParams(activity, "test"));
        ImageView view = new ImageView(activity);
        fetcher.setPauseWork(true);
        // While paused, the task waits before making any request.
        fetcher.loadImage(server.picture("/paused.png", 10, 10, Color.RED), view);
        // Exit-early wakes the waiting task, which quits without a request and posts a null result
        // that clears the tag.
        fetcher.setExitTasksEarly(true);
        waitFor("the task quit", () -> view.getTag() == null);
        assertEquals(0, server.requests("/paused.png"));

        fetcher.setExitTasksEarly(false);
        // The first task has ended and cleared the tag, so this same URL starts a new task, which
        // waits on the pause.
        fetcher.loadImage(server.url("/paused.png"), view);
        // Gives the task time to run, so a request at this point would show it had ignored the
        // pause.
        runFor(200);
        assertEquals("paused work has not started", 0, server.requests("/paused.png"));
        // Resuming wakes the waiting task, which then downloads and shows the picture.
        fetcher.setPauseWork(false);
        waitFor("loaded once resumed", () -> pixel(view) == Color.RED);
    }

    private static void runFor(int millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor("time passed", () -> System.currentTimeMillis() >= end);
    }
}
