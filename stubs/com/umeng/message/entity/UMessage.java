// Stand-in for Umeng push (com.umeng.message.entity.UMessage): a push message.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String title;
    public String text;
    /** Class name of the Activity a tap opens. */
    public String activity;
    public Map<String, String> extra;
}
