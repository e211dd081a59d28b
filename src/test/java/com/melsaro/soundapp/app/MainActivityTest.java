/*
 * Starts the app as the launcher does, with sound loading run inline and the list laid out in
 * full. It checks the 25 rows and their cycling colours, that a tap stores the sound and effects
 * as JSON before opening ListenActivity, and the three-effect limit with toggling off. launch is
 * also what Host uses to pick sounds for other tests.
 */
package com.melsaro.soundapp.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.soundapp.model.SoundObject;
import com.melsaro.soundapp.utils.Constants;
import com.melsaro.sparrow.sounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the launcher activity named by the manifest, as the home screen would, and lays out
     * its list; the sounds load inline.
     */
    static ListView launch(Application app) throws Exception {
        // Runs the loader's background work on the calling thread, so the list is filled by the
        // time setup returns and the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // Takes the launcher from the manifest instead of naming MainActivity, so this fails if
        // the manifest points elsewhere. asSubclass throws ClassCastException when the launcher is
        // not a MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends MainActivity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class);
        // setup runs create, start, resume and visible in order.
        ListView list = Robolectric.buildActivity(launcher, launch).setup().get().getListView();
        // Runs work posted to the main thread, so results posted by the loader reach the list
        // before layout.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        // A height of 100000 pixels leaves room for every row, so getChildAt reaches all 25
        // children. The zero measure specs let the list size itself first.
        list.layout(0, 0, 480, 100000);
        return list;
    }

    @Test
    public void launcherListsTheSoundsInOrderWithTheirColours() throws Exception {
        ListView list = launch(app);
        ArrayList<Integer> colors = Constants.getInstance(app).mListColor;
        // Row i must read Sparrow i+1, so the list keeps loading order.
        assertEquals(25, list.getCount());
        for (int i = 0; i < 25; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvTitle);
            System.out.println(title.getText());
            assertEquals("Sparrow " + (i + 1), title.getText().toString());
            // Same modulo as the adapter: row i takes colors.get(i % colors.size()).
            assertEquals(app.getResources().getColor(colors.get(i % colors.size())),
                    ((ColorDrawable) list.getChildAt(i).getBackground()).getColor());
        }
    }

    @Test
    public void tapStoresTheSoundAndEffectsAndOpensListenActivity() throws Exception {
        ListView list = launch(app);
        // Child 6 is Sparrow 7, chosen as an effect before tapping Sparrow 3 at index 2.
        list.getChildAt(6).performLongClick();
        list.performItemClick(list.getChildAt(2), 2, 2);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ListenActivity.class.getName(), next.getComponent().getClassName());
        // The stored sound is Gson JSON, so it parses back into a SoundObject.
        String stored = app.getSharedPreferences("soundapp", 0).getString("sound_obj", "");
        assertEquals("Sparrow 3", new com.google.gson.Gson().fromJson(stored, SoundObject.class).getmTitleSound());
        String effects = app.getSharedPreferences("soundapp", 0).getString("sound_effect", "");
        // The effect list is stored as JSON with its volume field, 50 for a new effect.
        assertEquals(true, effects.contains("Sparrow 7") && effects.contains("\"volume\":50"));
    }

    @Test
    public void aFourthEffectIsRefusedAndASecondLongPressTakesOneOff() throws Exception {
        ListView list = launch(app);
        // Sparrow 1 to 3 are added, and the fourth long press is refused with a toast.
        for (int i = 0; i < 4; i++) {
            list.getChildAt(i).performLongClick();
        }
        assertEquals("Three effects at most", ShadowToast.getTextOfLatestToast());
        // Long-pressing a chosen sound takes it off, even at the limit.
        list.getChildAt(0).performLongClick();
        assertEquals("Sparrow 1 is no longer an effect", ShadowToast.getTextOfLatestToast());
        // Tapping writes the effect list as it stands now.
        list.performItemClick(list.getChildAt(0), 0, 0);
        String effects = app.getSharedPreferences("soundapp", 0).getString("sound_effect", "");
        // The closing quote matches the title exactly, not a longer title that begins with it.
        assertEquals(false, effects.contains("Sparrow 1\""));
        assertEquals(true, effects.contains("Sparrow 2") && effects.contains("Sparrow 3"));
        // Sparrow 4 was refused, so it stays out even after room was freed.
        assertEquals(false, effects.contains("Sparrow 4"));
    }
}
