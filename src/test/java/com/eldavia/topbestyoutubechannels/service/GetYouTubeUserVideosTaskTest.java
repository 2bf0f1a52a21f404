/*
 * Tests GetYouTubeUserVideosTask against YouTubeApiStub. Each test writes playlist files into a
 * temporary folder, runs the task directly on the test thread and captures the Library it posts to
 * a main-looper handler. The cases pin down the order of pages, the cap on how many videos are
 * read, an error answer, and a page that fails part way.
 */
package com.eldavia.topbestyoutubechannels.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldavia.topbestyoutubechannels.AppConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import youtubeapi.YouTubeApiStub;

@RunWith(RobolectricTestRunner.class)
public class GetYouTubeUserVideosTaskTest {
    @Rule
    public TemporaryFolder playlists = new TemporaryFolder();
    private YouTubeApiStub api;

    @Before
    public void start() throws Exception {
        api = new YouTubeApiStub(0, playlists.getRoot());
        AppConfig.API_BASE_URL = api.baseUrl();
    }

    @After
    public void stop() {
        api.stop();
    }

    /** A playlist of count videos, "Video 0" on; only the even ones have thumbnails. */
    private void playlist(String id, int count) throws Exception {
        JSONArray snippets = new JSONArray();
        for (int i = 0; i < count; i++) {
            JSONObject snippet = new JSONObject().put("title", "Video " + i)
                    .put("publishedAt", "2015-03-01T12:00:00Z")
                    .put("resourceId", new JSONObject().put("videoId", "v" + i));
            if (i % 2 == 0) {
                snippet.put("thumbnails", new JSONObject().put("default", new JSONObject().put("url", "http://img/" + i)));
            }
            snippets.put(snippet);
        }
        Files.writeString(new File(playlists.getRoot(), id + ".json").toPath(), snippets.toString());
    }

    /** Runs the task and returns the videos of the Library that it posts. */
    private List<Video> fetch(String id) {
        Message[] posted = new Message[1];
        // run is called directly, not on a thread, so the message is already queued when it
        // returns.
        new GetYouTubeUserVideosTask(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a Message once handleMessage returns, so a copy is kept
                // instead of msg.
                posted[0] = Message.obtain(msg);
            }
        }, id).run();
        // Idling delivers the queued message to handleMessage before posted[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Library) posted[0].getData().getSerializable(GetYouTubeUserVideosTask.LIBRARY)).getVideos();
    }

    @Test
    public void readsEveryPageInOrder() throws Exception {
        playlist("UUlong", 120);
        List<Video> videos = fetch("UUlong");
        // 120 videos span several pages, and the test expects them joined in the server's order.
        assertEquals(120, videos.size());
        for (int i = 0; i < videos.size(); i++) {
            assertEquals("Video " + i, videos.get(i).getTitle());
        }
        assertEquals("v51", videos.get(51).getId());
        assertEquals("2015-03-01", videos.get(51).getUploaded());
        // A snippet without thumbnails gives an empty thumbnail address
        assertEquals("http://img/50", videos.get(50).getThumbUrl());
        assertEquals("", videos.get(51).getThumbUrl());
    }

    @Test
    public void stopsOncePast200Videos() throws Exception {
        playlist("UUhuge", 320);
        // The task reads pages of 50, ending at 50, 100, 150, 200 and 250. At 200 the total is not
        // yet past 200, so one more page is read; after 250 the fetch stops, leaving 70 videos
        // unread.
        assertEquals(250, fetch("UUhuge").size());
    }

    @Test
    public void anErrorAnswerStillPostsALibrary() {
        // With no UUunknown.json the server answers 404, and the task still posts a Library, with
        // no videos.
        assertEquals(0, fetch("UUunknown").size());
    }

    @Test
    public void aFailingPageStillPostsThePagesBeforeIt() throws Exception {
        playlist("UUbroken", 60);
        File file = new File(playlists.getRoot(), "UUbroken.json");
        JSONArray snippets = new JSONArray(Files.readString(file.toPath()));
        // A short publish date on the second page ends the fetch
        snippets.getJSONObject(55).put("publishedAt", "2015");
        Files.writeString(file.toPath(), snippets.toString());
        // Index 55 lies on the second page (50 to 99), so that whole page is dropped, including
        // the five good snippets before it; only the first 50 are kept.
        assertEquals(50, fetch("UUbroken").size());
    }
}
