package com.sellaza.school.warriorsnew;

/**
 * Sends one SMS to the school's non-teaching staff.
 */
public class NonTeachingstaffsms extends smsAll {
    {
        // Runs at construction, so the group is set before onCreate.
        to = "nonteaching";
    }
}
