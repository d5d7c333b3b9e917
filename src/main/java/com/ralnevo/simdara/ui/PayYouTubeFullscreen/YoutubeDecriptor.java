/*
 * Parses URL-encoded key=value strings into a map and classifies stream MIME types as playable;
 * the integer constants name video quality levels.
 */
package com.ralnevo.simdara.ui.PayYouTubeFullscreen;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class YoutubeDecriptor
{

    public static final int XCDYouTubeVideoQualityHD1080 = 37;
    public static final int XCDYouTubeVideoQualityHD720 = 22;
    public static final int XCDYouTubeVideoQualityMedium360 = 18;
    public static final int XCDYouTubeVideoQualitySmall240 = 36;

    /**
     * Returns null for null input. Each &-separated pair must split into exactly two parts on =,
     * so "a=" and "a=b=c" are dropped; only values are decoded, and a repeated key keeps its last
     * value.
     */
    public static HashMap<String, String> toKeyValue(String info) {
        if (info != null) {
            HashMap<String, String> result = new HashMap<>();
            String[] pairs = info.split("&");

            for (String pair : pairs) {
                String[] sides = pair.split("=");
                if (sides.length == 2) {
                    String key = sides[0];
                    String value = "";
                    try {
                        value = URLDecoder.decode(sides[1], "UTF-8").replace("+", " ");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    result.put(key, value);
                }
            }
            return result;
        }
        return null;
    }

    public static boolean isPlayable(String videoType) {
        // Prefix match, so a type followed by parameters such as a codecs list still counts as
        // playable.
        return videoType.startsWith("video/mp4") || videoType.startsWith("video/3gpp");
    }

}
