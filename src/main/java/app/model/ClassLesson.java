/*
 * Holds one class lesson as read by Gson, each annotated field filled from the JSON key of the
 * same name. Two codes are worked out on each read rather than stored. A lesson type comes from
 * status and source. An entry state comes from the canEnter flag, the app version code and the
 * app's last timestamp. The nested comparator orders lessons by begin time.
 */
package app.model;

import com.cyvofen.x.shadduck.ShadduckApp;
import com.google.gson.annotations.SerializedName;

import app.jump2.AppVersionInfo;

import java.util.Comparator;
import java.util.List;

public class ClassLesson {
    @SerializedName("classId")
    private long classId;

    @SerializedName("lessonId")
    private long lessonId;

    @SerializedName("title")
    private String title;

    @SerializedName("topic")
    private String topic;

    @SerializedName("cover")
    private String cover;

    @SerializedName("beginTime")
    private long beginTime;

    @SerializedName("endTime")
    private long endTime;

    @SerializedName("roomNo")
    private String roomNo;

    @SerializedName("status")
    private String status;

    @SerializedName("canEnter")
    private boolean canEnter;

    @SerializedName("source")
    private String source;

    @SerializedName("videos")
    private List<VideoItem> videos;

    @SerializedName("courseGuide")
    private String courseGuide;

    @SerializedName("courseExtend")
    private String courseExtend;

    @SerializedName("progress")
    private String progress;

    @SerializedName("detailedProgress")
    private String detailedProgress;

    @SerializedName("teacherFeedback")
    private String teacherFeedback;

    public boolean checked = false;

    /**
     * Status is checked before source, so status VACATE yields 2 even when source is MAKEUP.
     * Otherwise MAKEUP yields 3, and anything else, including a null status or source, yields 1.
     * Calling equals on the constant keeps null fields from throwing.
     */
    public int getLessonType() {
        int lessonType = 1;

        if ("VACATE".equals(status)) {
            lessonType = 2;
        } else if ("MAKEUP".equals(source)) {
            lessonType = 3;
        }

        return lessonType;
    }

    public String getCourseGuide() {
        return courseGuide;
    }

    public long getClassId() {
        return classId;
    }

    public String getCover() {
        return cover;
    }

    public String getDetailedProgress() {
        return detailedProgress;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getLessonId() {
        return lessonId;
    }

    public String getProgress() {
        return progress;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public long getBeginTime() {
        return beginTime;
    }

    // 1: 可以进入
    // 2: 尚未开始
    // 3: 其他
    public int getEntryState() {

        int entryState;
        if (canEnter) {
            entryState = 1;
        } else {
            // With canEnter false, state 2 needs both a version code at or above this threshold
            // and a begin time after the app's last timestamp; every other case falls to 3.
            if (AppVersionInfo.getVersionCode() >= 10800001) {
                ShadduckApp app = ShadduckApp.instance;
                // A null app instance gives a timestamp of 0, so any positive beginTime then
                // yields 2. With beginTime 2000, lastTimestamp 1500 gives 2 and 2500 gives 3.
                // Equal values give 3 because the test is strict.
                long lastTimestamp = app != null
                        ? app.getLastTimestamp()
                        : 0;
                if (beginTime > lastTimestamp && !canEnter) {
                    entryState = 2;
                } else {
                    entryState = 3;
                }
            } else {
                entryState = 3;
            }
        }

        return entryState;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic() {
        return topic;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Raw Comparator that casts both arguments, so passing anything but a ClassLesson throws
     * ClassCastException; lessons sort ascending by beginTime.
     */
    public static class BeginTimeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            ClassLesson c1 = (ClassLesson) o1;
            ClassLesson c2 = (ClassLesson) o2;

            // Signum reduces the difference to -1, 0 or 1: begin times 100 and 40 differ by 60,
            // giving 1, so the first lesson sorts after the second.
            return Long.signum(c1.getBeginTime() - c2.getBeginTime());
        }
    }
}
