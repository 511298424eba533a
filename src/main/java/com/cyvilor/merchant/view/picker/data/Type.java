/*
 * PickerHelper maps each value to the visibility of its wheels, and the picker fragments choose
 * theirs through getPickerType.
 */
package com.cyvilor.merchant.view.picker.data;

/**
 * Which wheels a picker shows: all five, the date only, the time of day only, or year and month.
 */
public enum Type {
    ALL,
    YEAR_MONTH_DAY,
    HOURS_MINS,
    YEAR_MONTH
}
