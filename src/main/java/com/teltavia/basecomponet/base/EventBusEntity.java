package com.teltavia.basecomponet.base;

/**
 * An event posted on the EventBus, named by its action (such as "LOGIN_SUCCESS").
 */
public class EventBusEntity {
    public final String action;

    public EventBusEntity(String action) {
        this.action = action;
    }
}
