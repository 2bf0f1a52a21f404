/*
 * Fetches every item of one YouTube playlist page by page over HTTP GET and hands the result to a
 * Handler. run() asks for up to 50 items per page, turns each item's snippet into a Video, appends
 * it to allVideos and follows nextPageToken until no token remains or the list passes 200 entries.
 * Whatever was gathered, even an empty list, is then wrapped in a Library with the playlist id and
 * posted to replyTo as a single Message.
 */
package com.eldavia.topbestyoutubechannels.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldavia.topbestyoutubechannels.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetYouTubeUserVideosTask implements Runnable {
    /**
     * Bundle key under which the Library is stored; the receiving Handler must read it back with
     * the same key.
     */
    public static final String LIBRARY = "Library";
    private List<Video> allVideos;
    private final Handler replyTo;
    private final String playlistId;

    public GetYouTubeUserVideosTask(Handler replyTo, String playlistId) {
        this.replyTo = replyTo;
        this.playlistId = playlistId;
    }

    @Override
    public void run() {
        HttpURLConnection urlConnection = null;
        InputStream inStream = null;
        String line;
        // Reset on each run, so running the same instance again does not append to an earlier
        // result.
        this.allVideos = new ArrayList<>();
        // An empty token asks for the first page; null is the stop signal tested by the loop
        // condition.
        String nextPageToken = "";
        try {
            do {
                try {
                    urlConnection = (HttpURLConnection) new URL(AppConfig.API_BASE_URL + "/playlistItems?part=snippet&maxResults=50&pageToken=" + nextPageToken + "&playlistId=" + this.playlistId + "&key=" + AppConfig.DEVELOPER_KEY).openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("Content-length", "0");
                    urlConnection.setUseCaches(false);
                    urlConnection.setAllowUserInteraction(false);
                    // Connect and read may each wait up to 3 s; a timeout throws and ends the
                    // whole fetch, keeping the pages already read.
                    urlConnection.setConnectTimeout(3000);
                    urlConnection.setReadTimeout(3000);
                    urlConnection.setDoInput(true);
                    urlConnection.connect();
                    switch (urlConnection.getResponseCode()) {
                        case HttpURLConnection.HTTP_OK:
                        case HttpURLConnection.HTTP_CREATED:
                            inStream = urlConnection.getInputStream();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
                            StringBuilder sb = new StringBuilder();
                            while (true) {
                                line = reader.readLine();
                                if (line == null) {
                                    break;
                                }
                                sb.append(line + "\n");
                            }
                            JSONObject nextJson = new JSONObject(sb.toString());
                            // A missing or JSON-null nextPageToken marks the last page.
                            if (nextJson.isNull("nextPageToken")) {
                                nextPageToken = null;
                            } else {
                                nextPageToken = nextJson.getString("nextPageToken");
                            }
                            JSONArray items = nextJson.getJSONArray("items");
                            List<Video> videos = new ArrayList<>();
                            int i = 0;
                            while (i < items.length()) {
                                // Each item keeps its fields under "snippet"; an item without one
                                // throws, which ends the fetch and drops the whole current page
                                // while keeping earlier pages.
                                videos.add(new Video(items.getJSONObject(i).getJSONObject("snippet")));
                                i++;
                            }
                            this.allVideos.addAll(videos);
                            break;
                        default:
                            // An error response would otherwise repeat the same request forever
                            nextPageToken = null;
                            break;
                    }
                } finally {
                    if (inStream != null) {
                        inStream.close();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            } while (nextPageToken != null && this.allVideos.size() <= 200);
        } catch (IOException e) {
            Log.e("IOException", e);
        } catch (Throwable t) {
            // Catches parse errors such as JSONException, which end the loop the same way as an
            // IOException.
            t.printStackTrace();
        }
        // This is also reached after an error response or a failed page, so replyTo can get a
        // partial or empty list.
        Library lib = new Library(this.playlistId, this.allVideos);
        Bundle data = new Bundle();
        data.putSerializable(LIBRARY, lib);
        // Takes a Message from the shared pool; sendMessage delivers it on the Handler's thread.
        Message msg = Message.obtain();
        msg.setData(data);
        this.replyTo.sendMessage(msg);
    }
}
