/*
 * Robolectric tests for MainActivity that seed the stored counter, start the activity, and in two
 * cases click a download button and advance the main looper so delayed work runs before the toast
 * text, meter progress, label and saved total are checked.
 */
package nl.melvivio.downloadmoreram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start(Integer stored) {
        if (stored != null) {
            // Mode 0 is MODE_PRIVATE; commit writes synchronously, so the seeded value exists
            // before the activity reads it.
            RuntimeEnvironment.getApplication().getSharedPreferences("DownloadMoreRamCounter", 0)
                    .edit().putInt("counter", stored).commit();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void assertTotal(MainActivity activity, int total) {
        assertEquals("Total Ram downloaded: " + total + " GB", activity.totalRamDownloaded.getText().toString());
        // Checking both the label and the preference confirms the shown total matches what was
        // persisted.
        assertEquals(total, activity.sharedPreferences.getInt("counter", 0));
    }

    @Test
    public void startShowsStoredTotal() {
        // Order matters: both calls share one preferences file, so start(null) after seeding 5
        // would read 5, not 0.
        assertTotal(start(null), 0);
        assertTotal(start(5), 5);
    }

    @Test
    public void download1GbAddsOne() {
        MainActivity activity = start(null);
        activity.findViewById(R.id.download_1_gb).performClick();
        assertEquals("Downloading 1 GB Ram", ShadowToast.getTextOfLatestToast());
        // Runs callbacks posted up to four seconds ahead, letting the 1 GB download finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Done downloading ram", ShadowToast.getTextOfLatestToast());
        assertEquals(1f, activity.meter.progress, 0f);
        assertTotal(activity, 1);
    }

    @Test
    public void download2GbAddsTwo() {
        MainActivity activity = start(3);
        activity.findViewById(R.id.download_2_gb).performClick();
        assertEquals("Downloading 2 GB Ram", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
        // Seeded 3 plus the 2 GB download gives 5.
        assertTotal(activity, 5);
    }
}
