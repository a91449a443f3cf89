package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One course card of the courses tab. type: 1 course list, 2 web page (url), 3 trial box, 4 box
 * (moduleId).
 */
public class CourseItem {
    @SerializedName("action")
    private int type;

    @SerializedName("courseType")
    private int courseType;

    @SerializedName("courseName")
    private String courseName;

    @SerializedName("jumpUrl")
    private String url;

    @SerializedName("moduleId")
    private int moduleId;

    @SerializedName("cover")
    private String imageUrl;

    @SerializedName("expireDate")
    private String expireDate;

    public int type() {
        return type;
    }

    public int courseType() {
        return courseType;
    }

    public String courseName() {
        return courseName;
    }

    public String url() {
        return url;
    }

    public int moduleId() {
        return moduleId;
    }

    public String imageUrl() {
        return imageUrl;
    }

    /**
     * The expiry date as the server writes it; null when the card has none.
     */
    public String expireDate() {
        return expireDate;
    }
}
