package com.dalrerio.travel.db;

/**
 * An EventBus message: subscribers tell messages apart by flag.
 */
public class EventBusModel<T> {

    private String flag;

    private T data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
