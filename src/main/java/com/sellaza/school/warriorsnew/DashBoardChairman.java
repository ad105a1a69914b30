package com.sellaza.school.warriorsnew;

/**
 * The chairman sees the admin dashboard.
 */
public class DashBoardChairman extends DashBoardAdmin {
}
