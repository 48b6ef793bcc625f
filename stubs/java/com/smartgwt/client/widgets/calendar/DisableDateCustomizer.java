/*
 * Stands in for SmartGWT's DisableDateCustomizer, a newer SmartGWT class missing from SmartGWT 2.5,
 * whose Calendar cannot disable single dates. A Calendar subclass that takes a customizer asks
 * shouldDisableDate for each day it draws (see JudCalendar).
 */
package com.smartgwt.client.widgets.calendar;

import java.util.Date;

public abstract class DisableDateCustomizer {

    /**
     * Returns true when the given day is to be shown disabled in the given view.
     */
    public abstract boolean shouldDisableDate(Date date, CalendarView view);
}
