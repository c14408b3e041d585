package com.dalrerio.travel.config;

public class Config {
    /**
     * Set by the version check: true when the server has a newer version.
     */
    public static boolean hasNewVersion = false;
}
