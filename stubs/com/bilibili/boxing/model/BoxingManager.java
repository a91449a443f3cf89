// Stand-in for boxing's BoxingManager (com.bilibili.boxing.model): holds the picker configuration.
package com.bilibili.boxing.model;

import com.bilibili.boxing.model.config.BoxingConfig;

/**
 * A single shared instance holds the configuration last set, which is null until setBoxingConfig
 * is called.
 */
public class BoxingManager {

    private static final BoxingManager INSTANCE = new BoxingManager();

    private volatile BoxingConfig config;

    public static BoxingManager getInstance() {
        return INSTANCE;
    }

    public BoxingConfig getBoxingConfig() {
        return config;
    }

    public void setBoxingConfig(BoxingConfig config) {
        this.config = config;
    }
}
