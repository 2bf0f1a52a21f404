package com.eldavia.topbestyoutubechannels;

/**
 * Settings for the YouTube Data API.
 */
public class AppConfig {
    /**
     * The API key sent with each request. Replace it with your own key.
     */
    public static final String DEVELOPER_KEY = "YOUR_API_KEY";

    /**
     * The API's base address. Runs and tests point it at the stand-in on 127.0.0.1.
     */
    public static String API_BASE_URL = "https://www.googleapis.com/youtube/v3";
}
