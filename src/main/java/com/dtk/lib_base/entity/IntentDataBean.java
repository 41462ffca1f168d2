/*
 * Serializable carrier for a page jump, holding an int type, a url and an event route, so it can
 * travel as an Intent extra. eventRoute has only a setter.
 */
package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * 页面跳转（推送）携带的数据
 */
public class IntentDataBean implements Serializable {
    private int type;
    private String url;
    private String eventRoute;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
