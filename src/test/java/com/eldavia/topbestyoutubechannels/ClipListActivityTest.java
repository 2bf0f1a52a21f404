/*
 * Robolectric tests of the catalogue and the video list, run against YouTubeApiStub, a local HTTP
 * server that serves playlists from a temporary folder. Each test starts the server on a free port
 * and points AppConfig.API_BASE_URL at it before building the activity, and stop shuts it down
 * afterwards. childRow and tap drive the catalogue as a user would, scrolling a group to the top
 * and sending real touch events. The video test polls the main looper while the task fetches on
 * its own thread.
 */
package com.eldavia.topbestyoutubechannels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import youtubeapi.YouTubeApiStub;

@RunWith(RobolectricTestRunner.class)
public class ClipListActivityTest {
    @Rule
    public TemporaryFolder playlists = new TemporaryFolder();
    private YouTubeApiStub api;
    private ClipListActivity activity;
    private ExpandableListView catalogue;

    @Before
    public void start() throws Exception {
        api = new YouTubeApiStub(0, playlists.getRoot());
        // API_BASE_URL is static, so it is set before the activity exists; every request made
        // during the test then goes to this test's server.
        AppConfig.API_BASE_URL = api.baseUrl();
        activity = Robolectric.buildActivity(ClipListActivity.class).setup().get();
        catalogue = activity.findViewById(R.id.myExpandableList);
    }

    @After
    public void stop() {
        api.stop();
    }

    /** Expands the group, scrolls it to the top and returns the row of its child. */
    private View childRow(int group, int child) {
        catalogue.expandGroup(group);
        // Selecting the group scrolls it to the top, so visible child 0 is its heading and child
        // n's row is at 1 + n; childRow(6, 1) reads getChildAt(2).
        catalogue.setSelectedGroup(group);
        // Idling runs the pending layout passes, so the expanded rows exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return catalogue.getChildAt(1 + child);
    }

    private void tap(View row) {
        // The point is the row's centre in the list's coordinates, since getTop is measured from
        // the list.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        catalogue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP at the same point, 10 ms apart, make the list see a tap rather than a scroll
        // or long press.
        catalogue.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // The list performs the click after the pressed state's delay
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    @Test
    public void showsTheCategoriesInOrderAndAGroupsChannels() {
        String[] categories = {"Comedy", "Education", "Entertainment", "Film & Animation", "Games & Gaming",
                "How to & Style", "Music", "News & Politics", "Science & Tech", "Shows", "Sports"};
        String[] shown = new String[catalogue.getExpandableListAdapter().getGroupCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = catalogue.getExpandableListAdapter().getGroup(i).toString();
        }
        assertEquals(Arrays.asList(categories), Arrays.asList(shown));
        // Before any scrolling, the first visible row is group 0's heading.
        assertEquals("Comedy", ((TextView) catalogue.getChildAt(0).findViewById(R.id.heading)).getText().toString());

        assertEquals("RihannaVEVO", ((TextView) childRow(6, 0).findViewById(R.id.childItem)).getText().toString());
        assertEquals("OneDirectionVEVO", ((TextView) childRow(6, 1).findViewById(R.id.childItem)).getText().toString());
    }

    @Test
    public void tappingAChannelShowsItsNameAndListsItsVideos() throws Exception {
        // YouTubeApiStub serves this file when asked for this playlist id, which the test expects
        // the Education group's first channel to request.
        Files.writeString(new File(playlists.getRoot(), "UU4a-Gbdw7vOaccHmFo40b9g.json").toPath(),
                "[{\"publishedAt\":\"2015-03-01T12:00:00Z\",\"title\":\"Algebra\",\"resourceId\":{\"videoId\":\"a\"}},"
                        + "{\"publishedAt\":\"2015-02-14T08:30:00Z\",\"title\":\"Biology\",\"resourceId\":{\"videoId\":\"b\"}}]");
        tap(childRow(1, 0));
        assertEquals("Khan Academy", activity.getTitle().toString());

        ListView videos = activity.findViewById(R.id.videosListView);
        // Up to 10 seconds: the sleep lets the worker thread fetch, and idle delivers the
        // handler's message and lays out the rows. The loop ends once two rows exist; on timeout,
        // the assertions below report the failure.
        for (long end = System.currentTimeMillis() + 10000; videos.getChildCount() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, videos.getAdapter().getCount());
        assertEquals("Algebra", ((TextView) videos.getChildAt(0).findViewById(R.id.userVideoTitleTextView)).getText().toString());
        // The date shown is the first ten characters of publishedAt: "2015-03-01T12:00:00Z" gives
        // "2015-03-01".
        assertEquals("2015-03-01", ((TextView) videos.getChildAt(0).findViewById(R.id.userVideoPublishedAtTextView)).getText().toString());
        assertEquals("Biology", ((TextView) videos.getChildAt(1).findViewById(R.id.userVideoTitleTextView)).getText().toString());
        assertEquals("2015-02-14", ((TextView) videos.getChildAt(1).findViewById(R.id.userVideoPublishedAtTextView)).getText().toString());
    }

    @Test
    public void anActivityWithoutCallbacksIsRefused() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host Activity does not implement Callbacks, and commitNow attaches the fragment
        // synchronously, so the refusal is thrown inside assertThrows.
        assertThrows(IllegalStateException.class,
                () -> host.getFragmentManager().beginTransaction().add(new ClipListFragment(), "list").commitNow());
    }
}
