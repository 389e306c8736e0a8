/*
 * Robolectric tests of app start-up. One follows the launch intent into the main activity, taps
 * the Tuesday button and builds the grid from the intent that tap started. The other checks that
 * every resource name in R resolves to the id R holds. The first test changes the static
 * ImageGridActivity.iItem and sets it back to 1 at its end.
 */
package com.norradex.sawasdee.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.TextView;

import com.norradex.sawasdee.R;
import com.norradex.sawasdee.android.provider.Images;
import com.norradex.sawasdee.android.ui.ImageGridActivity;
import com.norradex.sawasdee.android.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The app as a user starts it: the launcher's day menu, then a tap on Tuesday. */
    @Test
    public void launcherShowsTheDaysAndATapOpensThatDaysGrid() throws Exception {
        PictureServer server = new PictureServer(); // no picture host is reachable from here
        // Tuesday's thumbnail list is pointed at the server, so the grid loads nothing from
        // outside.
        server.pointAtServer(Images.imageTuesdayThumbUrlsFacebook);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.norradex.sawasdee");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("Saturday", ((TextView) main.findViewById(R.id.button7)).getText().toString());

        // button3 is Tuesday; the tap sets the static day to 3 as well as starting the grid.
        main.findViewById(R.id.button3).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, ImageGridActivity.iItem);

        // The grid is built from the started intent, and its title comes from the day the tap set.
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, next).setup().get();
        String title = ((TextView) grid.findViewById(R.id.tv_title)).getText().toString();
        System.out.println("Started: the day menu, then Tuesday's grid, titled \"" + title + "\"");
        assertEquals("Sawasdee - Tuesday", title);
        server.close();
        ImageGridActivity.iItem = 1;
    }

    @Test
    public void everyResourceKeepsTheIdThatRJavaGives() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                int id = resources.getIdentifier(field.getName(), type.getSimpleName(),
                        "com.norradex.sawasdee");
                // getIdentifier gives 0 for names it cannot resolve, and those fields are skipped
                // rather than failed.
                if (id != 0) {
                    assertEquals(type.getSimpleName() + "." + field.getName(), field.getInt(null), id);
                    checked++;
                }
            }
        }
        // The count must be exactly 77, so adding or removing a resource means changing this
        // number.
        assertTrue("resources found: " + checked, checked == 77);
    }
}
