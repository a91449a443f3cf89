package app.album;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * One age tab of the content center: a month-age level (the level parameter of the content
 * requests) and its label. Two items are equal when their ages are, so a reloaded tab list keeps
 * the selection.
 */
public class CategoryItem {
    @SerializedName("level")
    private int age;

    @SerializedName("name")
    private String name;

    public int getAge() {
        return age;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CategoryItem && ((CategoryItem) other).age == age;
    }

    @Override
    public int hashCode() {
        return age;
    }

    @NonNull
    @Override
    public String toString() {
        return "CategoryItem(age=" + age + ", name=" + name + ")";
    }
}
