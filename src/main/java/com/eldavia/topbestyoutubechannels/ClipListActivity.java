/*
 * Shows the catalogue and the videos of a channel picked in it. When ClipListFragment reports a
 * pick through Callbacks, the activity sets the title to the channel's name and starts
 * GetYouTubeUserVideosTask on a new thread with the id and this activity's handler. The task posts
 * a Message whose Bundle holds a Library under GetYouTubeUserVideosTask.LIBRARY, and the handler
 * turns that into a fresh adapter on videosListView. Each pick starts its own thread, so the list
 * ends up showing whichever Library is handled last.
 */
package com.eldavia.topbestyoutubechannels;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldavia.topbestyoutubechannels.service.GetYouTubeUserVideosTask;
import com.eldavia.topbestyoutubechannels.service.Library;
import com.eldavia.topbestyoutubechannels.service.Video;

/**
 * The launcher activity: the channel catalogue, and the videos of the channel picked in it.
 */
public class ClipListActivity extends Activity implements ClipListFragment.Callbacks {

    /**
     * Receives the Library that GetYouTubeUserVideosTask posts, and lists its videos.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The handler is bound to the main looper, so this code runs on the UI thread and may
            // touch views, although the task posts from a worker thread.
            Library lib = (Library) msg.getData().getSerializable(GetYouTubeUserVideosTask.LIBRARY);
            ListView videosListView = findViewById(R.id.videosListView);
            // Every message gets a new adapter, so one channel's videos never mix with an earlier
            // channel's.
            videosListView.setAdapter(new ArrayAdapter<Video>(ClipListActivity.this, R.layout.list_item_user_video, lib.getVideos()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        // A row is inflated only when the list has none to recycle; a recycled row
                        // just has its title and date overwritten.
                        convertView = getLayoutInflater().inflate(R.layout.list_item_user_video, parent, false);
                    }
                    Video video = getItem(position);
                    ((TextView) convertView.findViewById(R.id.userVideoTitleTextView)).setText(video.getTitle());
                    ((TextView) convertView.findViewById(R.id.userVideoPublishedAtTextView)).setText(video.getUploaded());
                    return convertView;
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_list);
    }

    @Override
    public void onItemSelected(String id, String name) {
        setTitle(name);
        // The task blocks on network I/O, so it runs off the main thread.
        new Thread(new GetYouTubeUserVideosTask(handler, id)).start();
    }
}
