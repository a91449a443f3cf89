package com.cyvofen.x.shadduck.model.bean;

import app.model.VideoItem;

import java.util.Comparator;
import java.util.List;

/**
 * One class (lesson) of the x-stack class list (/api/yzy/class/courses and /v2/courses), read by Gson.
 * locked and pending are set by the client after parsing. Members are those its callers read.
 * The videos are app.model.VideoItem, the built twin of model.bean.VideoBean (VideoBean.name is VideoItem.title).
 */
public class ClassListBean {
    private long courseId;
    private long lessonId;
    private String roomName;
    private String title;
    private String cover;
    private String topic;
    private long startTime;
    private long endTime;
    private int status;
    private int attendanceStatus;
    private String beforeClassUrl;
    private String afterClassUrl;
    private String progress;
    private String detailedProgress;
    private List<VideoItem> videos;
    private boolean locked;
    private boolean pending;

    public long getCourseId() { return courseId; }
    public long getLessonId() { return lessonId; }
    public String getRoomName() { return roomName; }
    public String getTitle() { return title; }
    public String getCover() { return cover; }
    public String getTopic() { return topic; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public int getStatus() { return status; }
    public int getAttendanceStatus() { return attendanceStatus; }
    public String getBeforeClassUrl() { return beforeClassUrl; }
    public String getAfterClassUrl() { return afterClassUrl; }
    public String getProgress() { return progress; }
    public void setProgress(String progress) { this.progress = progress; }
    public String getDetailedProgress() { return detailedProgress; }
    public List<VideoItem> getVideos() { return videos; }
    public void setVideos(List<VideoItem> videos) { this.videos = videos; }
    public boolean isLocked() { return locked; }
    public void setLocked(boolean locked) { this.locked = locked; }
    public boolean getPending() { return pending; }
    public void setPending(boolean pending) { this.pending = pending; }

    /** The server time that came with a class list; the key of the grouped class lists. */
    public static class ClassMeta {
        private final long serverTime;

        public ClassMeta(long serverTime) { this.serverTime = serverTime; }

        public long getServerTime() { return serverTime; }
    }

    /** Classes in progress (status 1) first, then by start time, earliest first. */
    public static class DefaultClassBeanComparator implements Comparator<ClassListBean> {
        @Override
        public int compare(ClassListBean o1, ClassListBean o2) {
            if (o1.getStatus() != o2.getStatus()) {
                if (o1.getStatus() == 1) return -1;
                if (o2.getStatus() == 1) return 1;
            }
            return Long.signum(o1.getStartTime() - o2.getStartTime());
        }
    }
}
