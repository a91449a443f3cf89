// Stand-in for boxing's BoxingConfig (com.bilibili.boxing.model.config): which media the picker lists.
package com.bilibili.boxing.model.config;

public class BoxingConfig {

    public enum Mode {
        /** Images and videos together. */
        MIX_MEDIA
    }

    private final Mode mode;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }
}
