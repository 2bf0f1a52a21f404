/*
 * Holds one playlist entry's data, built either from explicit values or from a YouTube playlist
 * item snippet. It is Serializable so lists of it can travel inside the Library that
 * GetYouTubeUserVideosTask puts into a Bundle.
 */
package com.eldavia.topbestyoutubechannels.service;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Video implements Serializable {
    private static final long serialVersionUID = 1;
    private String id;
    private String uploaded;
    private String title;
    private String url;
    private String thumbUrl;
    private int duration;
    private double rating;
    private int viewCount;

    public Video(String id, String uploaded, String title, String url, String thumbUrl, int duration, double rating, int viewCount) {
        this.id = id;
        this.uploaded = uploaded;
        this.title = title;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.duration = duration;
        this.rating = rating;
        this.viewCount = viewCount;
    }

    /**
     * Reads a playlist item's "snippet" object; if a required key is missing, the JSONException is
     * printed and the fields not yet set keep their defaults (null, 0 or 0.0).
     */
    public Video(JSONObject fromJSON) {
        try {
            this.id = fromJSON.getJSONObject("resourceId").getString("videoId");
            // Keeps the first 10 characters, the yyyy-MM-dd part of an ISO 8601 timestamp; a
            // shorter string throws StringIndexOutOfBoundsException, which this catch does not
            // handle.
            this.uploaded = fromJSON.getString("publishedAt").substring(0, 10);
            this.title = fromJSON.getString("title");
            // optString gives "" when the key is absent.
            this.url = fromJSON.optString("url");
            // Deleted or private videos come without thumbnails
            JSONObject thumbnails = fromJSON.optJSONObject("thumbnails");
            JSONObject defaultThumb = thumbnails != null ? thumbnails.optJSONObject("default") : null;
            this.thumbUrl = defaultThumb != null ? defaultThumb.optString("url") : "";
            this.duration = fromJSON.optInt("duration");
            // Absent values give 0 from optInt and NaN from optDouble.
            this.rating = fromJSON.optDouble("rating");
            this.viewCount = fromJSON.optInt("viewCount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getId() {
        return this.id;
    }

    public String getUploaded() {
        return this.uploaded;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public int getDuration() {
        return this.duration;
    }

    public double getRating() {
        return this.rating;
    }

    public int getViewCount() {
        return this.viewCount;
    }
}
