package com.sellaza.school.warriorsnew;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;

public class ExploreAdmin extends AppTest {
    @Test
    public void run() throws Exception {
        Intent dash = login("S01", "9000000003", "admin123");
        DashBoardAdmin board = (DashBoardAdmin) AppLauncher.show(dash);
        String[] handlers = System.getProperty("handlers").split(",");
        for (String h : handlers) {
            DashBoardAdmin.class.getMethod(h, android.view.View.class).invoke(board, (Object) null);
            Intent i = shadowOf(board).getNextStartedActivity();
            System.out.println(">>> " + h);
            try { AppLauncher.show(i); } catch (Throwable t) { for (Throwable c = t; c != null; c = c.getCause()) System.out.println("EXC " + c + " @ " + (c.getStackTrace().length > 0 ? c.getStackTrace()[0] : "")); }
        }
    }
}
