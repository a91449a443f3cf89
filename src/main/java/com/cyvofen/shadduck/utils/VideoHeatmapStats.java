/*
 * Builds a per-second play-count histogram for the current video and reports it as a stats event
 * when playback ends. recordPosition sizes the array from the video's duration and then increments
 * one bucket for each new position. Either report method turns the array into a comma-separated
 * string with its total and length, sends it through report, and resets the state for the next
 * video. The instance and its fields are shared without synchronization.
 */
package com.cyvofen.shadduck.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class VideoHeatmapStats {
    public enum HeatmapAction {
        ENTER("ENTER"),
        LEAVE("LEAVE"),
        CLICK("CLICK"),
        LOADED("LOADED");

        private final String value;

        HeatmapAction(String action) {
            this.value = action;
        }

        public String getValue() {
            return value;
        }

        /**
         * Only CLICK maps to a click event; ENTER, LEAVE and LOADED all report as exposure.
         */
        public CyaStatsHelper.EventType toEventType() {
            return this == CLICK ? CyaStatsHelper.EventType.CLICK : CyaStatsHelper.EventType.EXPOSURE;
        }
    }

    public static class SingletonHolder {
        public static final VideoHeatmapStats INSTANCE = new VideoHeatmapStats();
    }

    private VideoHeatmapStats() {
        lastIndex = -1;
    }

    /**
     * One counter per position of the video; null until the first recordPosition call and again
     * after each report.
     */
    public int[] heatmap;

    /**
     * Last counted position, used to drop an immediate repeat of the same position; -1 means none
     * yet.
     */
    public int lastIndex;

    public void reset() {
        heatmap = null;
        lastIndex = -1;
    }

    public void report(String name, Map<String, String> props, HeatmapAction action) {
        // Copies props into a map of Object values; null props send an empty map.
        HashMap<String, Object> eventProps = props != null ? new HashMap<>(props) : new HashMap<>();
        CyaStatsHelper.INSTANCE.logEvent(name, eventProps, action.toEventType());
    }

    public void reportWatchAlbumVideo(long albumId, long videoId) {
        if (heatmap == null) {
            return;
        }

        final String text = Arrays.toString(heatmap);
        // Strips the brackets that Arrays.toString adds, so [2, 0, 1] becomes "2, 0, 1", with
        // total 3 and duration 3.
        final String heat = text.substring(1, text.length() - 1);
        final Map<String, String> props = new HashMap<>();
        props.put("videoId", videoId + "");
        props.put("videoHeatmap", heat);
        props.put("albumId", albumId + "");
        int total = 0;
        for (int count : heatmap) {
            total += count;
        }
        props.put("videoHeatmapTotalSeconds", String.valueOf(total));
        props.put("videoDurationSeconds", String.valueOf(heatmap.length));
        report("watchAlbumVideo", props, HeatmapAction.LOADED);

        // Clearing after the report means a second call with no new positions sends nothing.
        reset();
    }

    public void reportCoursePlayback(long courseId, String videoName) { // 课程视频播放
        if (heatmap == null) {
            return;
        }

        final String text = Arrays.toString(heatmap);
        final String heat = text.substring(1, text.length() - 1);
        final Map<String, String> props = new HashMap<>();
        props.put("course_id", String.valueOf(courseId));
        props.put("video_name", videoName);
        props.put("view_heatmap", heat);
        int total = 0;
        for (int count : heatmap) {
            total += count;
        }
        props.put("videoHeatmapTotalSeconds", String.valueOf(total));
        props.put("videoDurationSeconds", String.valueOf(heatmap.length));
        report("viewCoursePlaybackVideo", props, HeatmapAction.LOADED);

        reset();
    }

    public void recordPosition(int position, int duration) {
        // The first call only allocates and does not count its position. Trace with duration 3 and
        // positions 0, 0, 1, 1, 2: the first allocates [0, 0, 0], then 0 gives [1, 0, 0], 1 gives
        // [1, 1, 0], the repeated 1 is dropped, and 2 gives [1, 1, 1].
        if (heatmap == null) {
            heatmap = new int[duration];
            return;
        }
        // A new duration discards all counts so far, but lastIndex is kept, so a next position
        // equal to it is still dropped.
        if (heatmap.length != duration) {
            Logger.warn("StatisticsUtil", "Video duration change after init, maybe wrong init");
            heatmap = new int[duration];
        }

        if (position < 0 || position >= heatmap.length) {
            Logger.warn("StatisticsUtil", "Invalid video position: position in statistics %s, duration %s", position, heatmap.length);
            return;
        }

        if (position == lastIndex) {
            Logger.warn("StatisticsUtil", "Reported same heat map idx: %s, abort", position);
            return;
        }
        lastIndex = position;

        heatmap[position]++;
    }
}
