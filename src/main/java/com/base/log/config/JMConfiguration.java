package com.base.log.config;

/**
 * Where and how the analytics posts: set up by chained setters after init.
 */
public class JMConfiguration {
    private String postUrl;
    private String timeUrl;
    private String postMaskKey;
    private String puid;

    /**
     * The app id and key travel in the headers (HeaderManager), not here.
     */
    public static JMConfiguration init(String appId, String appKey) {
        return new JMConfiguration();
    }

    public JMConfiguration setPostUrl(String postUrl) {
        this.postUrl = postUrl;
        return this;
    }

    public JMConfiguration setTimeUrl(String timeUrl) {
        this.timeUrl = timeUrl;
        return this;
    }

    public JMConfiguration setPostMaskKey(String postMaskKey) {
        this.postMaskKey = postMaskKey;
        return this;
    }

    public JMConfiguration setPUID(String puid) {
        this.puid = puid;
        return this;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public String getTimeUrl() {
        return timeUrl;
    }

    public String getPostMaskKey() {
        return postMaskKey;
    }

    public String getPUID() {
        return puid;
    }
}
