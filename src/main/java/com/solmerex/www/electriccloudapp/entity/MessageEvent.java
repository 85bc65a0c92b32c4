/*
 * Event pairing a message String with a MessageType, fixed once constructed; SELECTHANDLER is the
 * only type, so a new kind of event needs a new constant.
 */
package com.solmerex.www.electriccloudapp.entity;

/**
 * EventBus 消息：选择处理人
 */
public class MessageEvent {
    public enum MessageType {
        SELECTHANDLER
    }

    private String message;
    private MessageType messageType;

    /**
     * Stores both arguments without checks, so either may be null.
     */
    public MessageEvent(String message, MessageType messageType) {
        this.message = message;
        this.messageType = messageType;
    }

    public String getMessage() {
        return message;
    }

    public MessageType getMessageType() {
        return messageType;
    }
}
