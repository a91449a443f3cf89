package com.cyvofen.x.shadduck.model.video.control;

/**
 * 当前控制信息类型（进度条还是亮度,或者音量，或者未命中）
 */
public enum ControlType {

    SEEK, // 进度条

    /**
     * AudioBrightnessController.init treats every value other than AUDIO as brightness.
     */
    AUDIO, // 音量

    BRIGHTNESS, // 亮度

    NONE // 无
}
