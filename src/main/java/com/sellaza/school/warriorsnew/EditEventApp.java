package com.sellaza.school.warriorsnew;

/**
 * The event form for the event in the "id" extra: sends the new fields to updateEventApp.
 */
public class EditEventApp extends addEvent {

    /**
     * Same form as addEvent; only the target address and the event id differ.
     */
    @Override
    String eventUrl() {
        return getIntent().getStringExtra("updateEventApp") + "?id=" + getIntent().getStringExtra("id");
    }
}
