/*
 * Holds per-activity flags with defaults that a subclass may change before they are read.
 */
package com.jalvetec.laihuacommon.base.config;

/**
 * Activity 的配置项，由子类在 initActivityConfig 中填写，BaseActivity 在 onCreate 中读取
 */
public class ActivityConfig {

    /**
     * 是否使用 LiveDataBus 接收事件
     */
    public boolean applyLiveDataBus = false;

    /**
     * 是否隐藏 ActionBar
     */
    private boolean hideActionBar = true;

    /**
     * 是否隐藏导航栏
     */
    private boolean hideNavigation = true;

    public boolean isApplyLiveDataBus() {
        return applyLiveDataBus;
    }

    /**
     * applyLiveDataBus is also public, so it can be set directly as well as through this setter.
     */
    public void setApplyLiveDataBus(boolean applyLiveDataBus) {
        this.applyLiveDataBus = applyLiveDataBus;
    }

    /**
     * hideActionBar has no setter and is private, so it is always true.
     */
    public boolean isHideActionBar() {
        return hideActionBar;
    }

    public boolean isHideNavigation() {
        return hideNavigation;
    }

    public void setHideNavigation(boolean hideNavigation) {
        this.hideNavigation = hideNavigation;
    }
}
