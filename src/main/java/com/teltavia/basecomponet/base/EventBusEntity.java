package com.teltavia.basecomponet.base;

/**
 * An event posted on the EventBus, named by its action (such as "LOGIN_SUCCESS").
 */
public class EventBusEntity {
    public final String action;
    private Object data;
    /**
     * Starts at -1, so an event whose position is never set points at no item.
     */
    private int postion = -1;

    public EventBusEntity(String action) {
        this.action = action;
    }

    public String getKey() {
        return action;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /** The list position the event is about; -1 for none. */
    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
