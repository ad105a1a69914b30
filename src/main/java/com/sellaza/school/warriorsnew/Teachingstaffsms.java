package com.sellaza.school.warriorsnew;

/**
 * Sends one SMS to the school's teaching staff.
 */
public class Teachingstaffsms extends smsAll {
    {
        // Runs at construction, so the group is set before onCreate.
        to = "teaching";
    }
}
