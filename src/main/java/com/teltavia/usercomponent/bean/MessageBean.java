package com.teltavia.usercomponent.bean;

/**
 * Reply to getUserMessage.html: one message (no screen of the component reads it).
 */
public class MessageBean {
}
