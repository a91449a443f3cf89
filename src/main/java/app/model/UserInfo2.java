/*
 * Carries a user's account data as read by Gson, with nested WxInfo and BabyInfo records under the
 * wxInfo and baby keys. Each of the three classes defines equals and hashCode over the same field
 * set, so equal instances hash alike, though each set leaves some fields out. A display name is
 * picked from the account nickname, then the WxInfo nickname, then a masked phone number. The VIP
 * term is turned into text by TimeFormatter with seconds as the unit.
 */
package app.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.jump2.TimeFormatter;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class UserInfo2 {
    /**
     * Starts at -1, so an instance whose JSON carries no userId keeps -1 rather than 0.
     */
    @SerializedName("userId")
    private long userId = -1;

    @SerializedName("shortUserId")
    private long shortUserId;

    @SerializedName("bczUserId")
    private long bczUserId;

    @SerializedName("token")
    private String token;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("phone")
    private String phone;

    @SerializedName("receivePhone")
    private String receivePhone;

    @SerializedName("taUrl")
    private String taUrl;

    @SerializedName("status")
    private int status;

    @SerializedName("courseLength")
    private int courseLength;

    @SerializedName("wxInfo")
    private WxInfo wxInfo;

    @SerializedName("baby")
    private BabyInfo baby;

    @SerializedName("growRoleName")
    private String growRoleName;

    @SerializedName("vip")
    private boolean vip;

    @SerializedName("vipTerm")
    private long vipTerm;


    public static class BabyInfo {
        @SerializedName("id")
        private long id;

        @SerializedName("nickName")
        private String nickName;

        @SerializedName("gender")
        private String gender;

        @SerializedName("birthDate")
        private String birthDate;

        @SerializedName("level")
        private int level;

        @SerializedName("pregnantWeeks")
        private int pregnantWeeks;

        public BabyInfo() {
        }

        /**
         * Copies every field except id, so the receiver keeps its own id; a null argument throws
         * NullPointerException on the first read.
         */
        public void copyFrom(BabyInfo another) {
            this.nickName = another.nickName;
            this.gender = another.gender;
            this.birthDate = another.birthDate;
            this.level = another.level;
            this.pregnantWeeks = another.pregnantWeeks;
        }

        public int getPregnantWeeks() {
            return pregnantWeeks;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public String getGender() {
            return gender;
        }

        public long getId() {
            return id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            // Needs an exact class match rather than instanceof, so an instance of a subclass
            // never equals a BabyInfo.
            if (o == null || !(BabyInfo.class == o.getClass())) return false;

            BabyInfo that = (BabyInfo) o;
            // Equality ignores id and level, so two records that differ only in those compare
            // equal; the int pregnantWeeks is boxed for Objects.equals.
            return Objects.equals(this.pregnantWeeks, that.pregnantWeeks) &&
                    Objects.equals(this.nickName, that.nickName) &&
                    Objects.equals(this.gender, that.gender) &&
                    Objects.equals(this.birthDate, that.birthDate);
        }

        public int getLevel() {
            return level;
        }

        public String getNickName() {
            return nickName;
        }

        @Override
        public int hashCode() {
            // Hashes the same four fields that equals compares, counting a null string as 0, which
            // keeps equal records at equal hashes.
            int hash = 0;

            hash = 31 * hash + ((nickName != null) ? nickName.hashCode() : 0);
            hash = 31 * hash + ((gender != null) ? gender.hashCode() : 0);
            hash = 31 * hash + ((birthDate != null) ? birthDate.hashCode() : 0);
            hash = 31 * hash + pregnantWeeks;

            return hash;
        }

        @Override
        public String toString() {
            // Output holds nickname, gender, birth and level, and leaves out id and pregnantWeeks.
            final StringBuilder sb = new StringBuilder("BabyInfo{");
            sb.append("nickname='").append(nickName).append('\'');
            sb.append(", gender='").append(gender).append('\'');
            sb.append(", birth='").append(birthDate).append('\'');
            sb.append(", level=").append(level);
            sb.append('}');
            return sb.toString();
        }

        /**
         * Sets every field but id, which stays 0.
         */
        public BabyInfo(String nickName, String gender, String birthDate, int level, int pregnantWeeks) {
            this.nickName = nickName;
            this.gender = gender;
            this.birthDate = birthDate;
            this.level = level;
            this.pregnantWeeks = pregnantWeeks;
        }
    }

    public static class WxInfo {
        @SerializedName("nickName")
        private String nickName;

        @SerializedName("unionId")
        private String unionId;

        @SerializedName("openId")
        private String openId;

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("country")
        private String country;

        @SerializedName("city")
        private String city;

        @SerializedName("province")
        private String province;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOpenId() {
            return openId;
        }

        public String getUnionId() {
            return unionId;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (o == null || !(WxInfo.class == o.getClass())) return false;

            WxInfo that = (WxInfo) o;
            // All seven fields take part, so a difference in any one, even country or city, makes
            // two records unequal.
            return Objects.equals(this.nickName, that.nickName) &&
                    Objects.equals(this.unionId, that.unionId) &&
                    Objects.equals(this.openId, that.openId) &&
                    Objects.equals(this.avatar, that.avatar) &&
                    Objects.equals(this.country, that.country) &&
                    Objects.equals(this.city, that.city) &&
                    Objects.equals(this.province, that.province);
        }

        @Override
        public int hashCode() {
            // Folds the same seven fields as equals in order, each null counting as 0, so equal
            // records hash alike.
            int hash = 0;
            hash = 31 * hash + ((nickName != null) ? nickName.hashCode() : 0);
            hash = 31 * hash + ((unionId != null) ? unionId.hashCode() : 0);
            hash = 31 * hash + ((openId != null) ? openId.hashCode() : 0);
            hash = 31 * hash + ((avatar != null) ? avatar.hashCode() : 0);
            hash = 31 * hash + ((country != null) ? country.hashCode() : 0);
            hash = 31 * hash + ((city != null) ? city.hashCode() : 0);
            hash = 31 * hash + ((province != null) ? province.hashCode() : 0);
            return hash;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("WxInfo{");
            // Output leaves out openId, though equals and hashCode use it.
            sb.append("nickname='").append(nickName).append('\'');
            sb.append(", unionId='").append(unionId).append('\'');
            sb.append(", avatar='").append(avatar).append('\'');
            sb.append(", country='").append(country).append('\'');
            sb.append(", city='").append(city).append('\'');
            sb.append(", province='").append(province).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    public String getTaUrl() {
        return taUrl;
    }

    public BabyInfo getBaby() {
        return baby;
    }

    public long getBczUserId() {
        return bczUserId;
    }

    public String getPhone() {
        return phone;
    }

    public String getGrowRoleName() {
        return growRoleName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // An exact class match is required here too, so a subclass instance is never equal.
        if (o == null || !(UserInfo2.class == o.getClass())) return false;

        UserInfo2 userInfo = (UserInfo2) o;
        // Compares ids, token, contact fields, status, courseLength, growRoleName and the nested
        // records through their own equals. It leaves out vip and vipTerm, so two users differing
        // only in VIP data are equal.
        return Objects.equals(this.userId, userInfo.userId) &&
                Objects.equals(this.shortUserId, userInfo.shortUserId) &&
                Objects.equals(this.bczUserId, userInfo.bczUserId) &&
                Objects.equals(this.status, userInfo.status) &&
                Objects.equals(this.courseLength, userInfo.courseLength) &&
                Objects.equals(this.token, userInfo.token) &&
                Objects.equals(this.nickName, userInfo.nickName) &&
                Objects.equals(this.phone, userInfo.phone) &&
                Objects.equals(this.receivePhone, userInfo.receivePhone) &&
                Objects.equals(this.taUrl, userInfo.taUrl) &&
                Objects.equals(this.wxInfo, userInfo.wxInfo) &&
                Objects.equals(this.baby, userInfo.baby) &&
                Objects.equals(this.growRoleName, userInfo.growRoleName);
    }

    public long getShortUserId() {
        return shortUserId;
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        int hash = 0;

        // Each long is folded to an int by XORing its high and low 32 bits, the same as
        // Long.hashCode. For the default userId of -1 every bit is set, so the XOR clears the low
        // half and the cast gives 0.
        hash = 31 * hash + (int) (userId ^ (userId >>> 32));
        hash = 31 * hash + (int) (shortUserId ^ (shortUserId >>> 32));
        hash = 31 * hash + (int) (bczUserId ^ (bczUserId >>> 32));
        hash = 31 * hash + ((token != null) ? token.hashCode() : 0);
        hash = 31 * hash + ((nickName != null) ? nickName.hashCode() : 0);
        hash = 31 * hash + ((phone != null) ? phone.hashCode() : 0);
        hash = 31 * hash + ((receivePhone != null) ? receivePhone.hashCode() : 0);
        hash = 31 * hash + ((taUrl != null) ? taUrl.hashCode() : 0);
        // vip and vipTerm are left out here just as in equals, which keeps the two methods
        // consistent.
        hash = 31 * hash + (status);
        hash = 31 * hash + (courseLength);
        hash = 31 * hash + ((wxInfo != null) ? wxInfo.hashCode() : 0);
        hash = 31 * hash + ((baby != null) ? baby.hashCode() : 0);
        hash = 31 * hash + ((growRoleName != null) ? growRoleName.hashCode() : 0);

        return hash;
    }

    /**
     * A non-empty nickName is taken first, then the WxInfo nickname when wxInfo is present.
     */
    public String getDisplayName() {
        String displayName = null;

        if (!TextUtils.isEmpty(nickName)) {
            displayName = nickName;
        } else if (wxInfo != null) {
            displayName = wxInfo.getNickName();
        }

        // Reached only when both names are empty or null. The phone's four characters at index 3
        // to 6 are masked, so 13812345678 gives 138****5678. replace swaps every occurrence of
        // those characters, so in 12312312399 the run 1231 at index 0 is masked instead:
        // ****2312399. A phone of seven or fewer characters, or none, returns the empty or null
        // name already found.
        if (TextUtils.isEmpty(displayName)) {
            if (!TextUtils.isEmpty(nickName)) {
                displayName = nickName;
            } else if (phone != null && phone.length() > 7) {
                String phoneStringToHide = phone.substring(3, 7);
                displayName = phone.replace(phoneStringToHide, "****");
            }
        }

        return displayName;
    }

    public WxInfo getWxInfo() {
        return wxInfo;
    }

    public boolean isVip() {
        return vip;
    }

    public void setBaby(BabyInfo baby) {
        this.baby = baby;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getVipTermText() {
        // vipTerm is handed over with TimeUnit.SECONDS, so the stored term is read as a count of
        // seconds.
        return TimeFormatter.INSTANCE.formatTime(vipTerm, TimeUnit.SECONDS, true);
    }

    public long getVipTerm() {
        return vipTerm;
    }

    public int getStatus() {
        return status;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public String toString() {
        // Label reads UserInfoBean. The output leaves out token, taUrl, growRoleName, vip and
        // vipTerm. Nested records print through their own toString, or as null.
        final StringBuilder sb = new StringBuilder("UserInfoBean{");
        sb.append("userId=").append(userId);
        sb.append(", shortUserId=").append(shortUserId);
        sb.append(", bczUserId=").append(bczUserId);
        sb.append(", name='").append(nickName).append('\'');
        sb.append(", phone='").append(phone).append('\'');
        sb.append(", receivePhone='").append(receivePhone).append('\'');
        sb.append(", status=").append(status);
        sb.append(", courseLength=").append(courseLength);
        sb.append(", wxInfo=").append(wxInfo);
        sb.append(", babyInfo=").append(baby);
        sb.append('}');
        return sb.toString();
    }
}
