/*
 * Mutable holder for the fields of one click event: id, page name, route, type and extra. Every
 * field starts as an empty string rather than null. eventId, pageName, route and type have
 * setters, while extra has only a getter.
 */
package com.dravira.shoppingguide.util.analytics.event.click;

public class ClickEventParams {
    private String eventId = "";
    private String pageName = "";
    private String route = "";
    private String type = "";
    private String extra = "";

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }
}
