/*
 * Pairs a playlist id with its videos; only getVideos reads anything back, and it returns the held
 * list itself rather than a copy.
 */
package com.eldavia.topbestyoutubechannels.service;

import java.io.Serializable;
import java.util.List;

/**
 * The videos of one playlist. It travels in a Bundle, which is why this class is Serializable.
 */
public class Library implements Serializable {
    private static final long serialVersionUID = 1;
    private String playlistId;
    private List<Video> videos;

    public Library(String playlistId, List<Video> videos) {
        this.playlistId = playlistId;
        this.videos = videos;
    }

    public List<Video> getVideos() {
        return this.videos;
    }
}
