/*
 * Stands in for SmartGWT's CalendarView, a newer SmartGWT class missing from SmartGWT 2.5, where a
 * calendar view is named only by its ViewName (day, week or month).
 */
package com.smartgwt.client.widgets.calendar;

import com.smartgwt.client.types.ViewName;

public class CalendarView {

    private final ViewName viewName;

    public CalendarView(ViewName viewName) {
        this.viewName = viewName;
    }

    public ViewName getViewName() {
        return viewName;
    }
}
