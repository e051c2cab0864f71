/*
 * Stand-in for the push SDK's com.igexin.sdk.message.GTNotificationMessage, which no registry
 * serves: a notification that the push service showed.
 */
package com.igexin.sdk.message;

/**
 * Holds a shown notification's ids, title and content exactly as passed to the constructor.
 */
public class GTNotificationMessage {
    private final String appid;
    private final String taskId;
    private final String messageId;
    private final String title;
    private final String content;

    public GTNotificationMessage(String appid, String taskId, String messageId, String title, String content) {
        this.appid = appid;
        this.taskId = taskId;
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getAppid() {
        return appid;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
