/*
 * Robolectric tests of the admin's sending screens: circulars, circular files, SMS, events and
 * appointment approval. Each test fills a form, calls its send, pick or click handler directly,
 * and waits on the main looper for the toast or list count that marks the answer. It then checks
 * the result on a second screen or in SchoolServer's rows. Every expected count builds on the
 * server data that AppTest's setup restores before each test.
 */
package com.sellaza.school.warriorsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

public class AdminSendingTest extends AppTest {

    /**
     * Waits until the latest toast reads exactly this text. Before any toast the shadow's text is
     * null, so the check stays false; after fifteen seconds waitFor throws.
     */
    static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Presses a button of the dialog showing; its handler runs on the main looper. */
    static void answer(int button) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The condition holds at once, so this idles the main looper for one 20 ms step, long
        // enough for the button's handler to run.
        waitFor(() -> true);
    }

    /**
     * Builds a new view for that position rather than using the one on screen, so a click on its
     * child runs the listener the adapter gives that position.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void circularIsSentOnlyWithBothFieldsAndShowsToParents() throws Exception {
        Activity tabs = ParentScreensTest.open(AdminReportsTest.admin(), "circular");
        SendCirculars form = start(SendCirculars.class, AdminReportsTest.tab(tabs, 0));
        form.subject.setText("Sports Day");
        // Only the subject is filled, so send must refuse. The toast is read without waiting, so
        // the refusal happens inside send.
        form.send(null);
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        form.message.setText("Sports Day is on 20 January.");
        form.send(null);
        toast("Circular sent");
        ViewCircularsMenu circulars = start(ViewCircularsMenu.class, new Intent(RuntimeEnvironment.getApplication(), ViewCircularsMenu.class)
                .putExtra("CircularUrl", "https://greenfield-academy.example/apptest_new/S01/circulars_app.php"));
        // The new circular is the second row, numbered 2, after the one circular the server starts
        // with.
        assertTrue(ParentScreensTest.rows(circulars, R.id.theListView).get(1).startsWith("2. Sports Day | "));
    }

    @Test
    public void circularFileIsUploadedListedAndTheTappedOneDeleted() throws Exception {
        Activity tabs = ParentScreensTest.open(AdminReportsTest.admin(), "circular");
        SendCircularsPdf files = start(SendCircularsPdf.class, AdminReportsTest.tab(tabs, 1));
        ListView list = files.findViewById(R.id.theListView);
        assertEquals("[File Name:fee-structure.pdf]", ParentScreensTest.rows(files, R.id.theListView).toString());
        files.pick(null);
        // Cancelling the picker, with no data, must give the refusal toast at once.
        shadowOf(files).receiveResult(shadowOf(files).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("No file chosen", ShadowToast.getTextOfLatestToast());
        Uri file = Uri.parse("content://com.android.providers.downloads.documents/document/msf%3A1000000033");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(file, new ByteArrayInputStream("%PDF".getBytes()));
        // Any name query on the file gets a row whose every column is the displayed name; close
        // does nothing, so the screen can close the cursor.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(file, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return "holidays.pdf";
            }

            @Override
            public void close() {
            }
        });
        files.pick(null);
        shadowOf(files).receiveResult(shadowOf(files).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(file));
        // Two rows means the upload and the list reload have finished, with the new file after the
        // existing one.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("File Name:holidays.pdf", texts(list).get(1));
        // The first tap on the new row is cancelled and the second is confirmed, which leaves only
        // the first file.
        list.performItemClick(null, 1, 1);
        answer(DialogInterface.BUTTON_NEGATIVE);
        list.performItemClick(null, 1, 1);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("[File Name:fee-structure.pdf]", texts(list).toString());
    }

    @Test
    public void smsToAllAndToEachStaffIsRecordedOneRowARecipient() throws Exception {
        smsAll all = (smsAll) ParentScreensTest.open(AdminReportsTest.admin(), "smsAll");
        all.send(null);
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        all.message.setText("School closed tomorrow");
        all.send(null);
        // Six is the number of recipients in the server data for sending to all.
        toast("SMS sent to 6 recipients");
        Staffwisesms staff = (Staffwisesms) ParentScreensTest.open(all, "staffwise");
        staff.teachingButton.performClick();
        // The teaching-staff screen fits an smsAll variable, so its message field and send come
        // from smsAll.
        smsAll teaching = start(Teachingstaffsms.class, shadowOf(staff).getNextStartedActivity());
        teaching.message.setText("Staff meeting");
        teaching.send(null);
        toast("SMS sent to 2 recipients");
        staff.nonTeachingButton.performClick();
        smsAll nonTeaching = start(NonTeachingstaffsms.class, shadowOf(staff).getNextStartedActivity());
        nonTeaching.message.setText("Office closes early");
        nonTeaching.send(null);
        toast("SMS sent to 1 recipients");
        // The two starting rows plus 6, 2 and 1 recipient rows: 2 + 6 + 2 + 1 = 11.
        assertEquals(11, SchoolServer.table("sms").size());
    }

    @Test
    public void smsToOneStudentShowsInTodaysReport() throws Exception {
        Perticularsms sms = (Perticularsms) ParentScreensTest.open(AdminReportsTest.admin(), "perticularsms");
        sms.stuid.setText("ST3");
        sms.message.setText("Please meet the class teacher");
        sms.send(null);
        toast("SMS sent");
        // Row 2 is the one just added after the two starting rows. Its date serves as both ends of
        // the report's range.
        String today = SchoolServer.table("sms").get(2).get("date");
        IndividualSmsReport report = start(IndividualSmsReport.class, new Intent(RuntimeEnvironment.getApplication(), IndividualSmsReport.class)
                .putExtra("SMS", prefs().getString("SMS", null)).putExtra("startDate", today).putExtra("endDate", today));
        // The report has one row: the student's parent, that day, the message and the status Sent.
        assertEquals("[1.Parent of Meena Das | " + today + " | Please meet the class teacher | Sent]", ParentScreensTest.rows(report, R.id.theListView).toString());
    }

    @Test
    public void eventIsAddedEditedAndTheTappedOneDeletedAndTheCalendarShowsIt() throws Exception {
        DashBoardAdmin board = AdminReportsTest.admin();
        addEvent add = (addEvent) ParentScreensTest.open(board, "addEventAll");
        add.event.setText("Science Fair");
        add.description.setText("Projects in the lab");
        add.date.setText("2027-02-01");
        add.send(null);
        toast("Event added");
        ViewEvent events = start(ViewEvent.class, shadowOf(add).getNextStartedActivity());
        ListView list = events.findViewById(R.id.grid_view_image_text);
        // Only this call's effect matters; the count is then read from the adapter itself.
        ParentScreensTest.rows(events, R.id.grid_view_image_text);
        // There are three events: the two the server starts with and the new one at position 2.
        assertEquals(3, list.getAdapter().getCount());

        row(list, 2).findViewById(R.id.pencil).performClick();
        EditEventApp edit = start(EditEventApp.class, shadowOf(events).getNextStartedActivity());
        edit.event.setText("Science Exhibition");
        edit.description.setText("Projects in the hall");
        edit.date.setText("2027-02-02");
        edit.send(null);
        toast("Event updated");
        assertEquals(ViewEvent.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        // Cancelling the delete of row 0 must leave all three events on the server.
        row(list, 0).findViewById(R.id.delete).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, SchoolServer.table("events").size());
        row(list, 0).findViewById(R.id.delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // After a confirmed delete the app starts another screen, so waiting for it marks the
        // delete as done.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        List<Map<String, String>> left = SchoolServer.table("events");
        // The first event is gone; the other starting event and the edited one remain, in that
        // order.
        assertEquals("[Sports Meet, Science Exhibition]", "[" + left.get(0).get("event") + ", " + left.get(1).get("event") + "]");
        String page = AdminReportsTest.page(ParentScreensTest.open(board, "calendarAll"));
        // The calendar page must show the edited date and name and no longer show the deleted
        // event.
        assertTrue(page, page.contains("<td>2027-02-02</td><td>Science Exhibition</td>") && !page.contains("Annual Day"));
    }

    @Test
    public void approvedAppointmentShowsToTheParent() throws Exception {
        Activity appointments = ParentScreensTest.open(AdminReportsTest.admin(), "appointmentAll");
        // The server starts with two appointments: one requested and one already approved.
        assertEquals("[Asha Rao   2026-12-15   Discuss maths progress   Requested, Ravi Rao   2026-12-16   Transport change   Approved]",
                ParentScreensTest.rows(appointments, R.id.theListView).toString());
        ((ListView) appointments.findViewById(R.id.theListView)).performItemClick(null, 0, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        toast("Appointment Approved");
        AppointmentPareAll parent = start(AppointmentPareAll.class, new Intent(RuntimeEnvironment.getApplication(), AppointmentPareAll.class)
                .putExtra("appointmentall", "https://greenfield-academy.example/apptest_new/S01/appointment_app.php").putExtra("id", "ST1"));
        // The parent screen for student ST1 lists only that student's appointment, now approved.
        assertEquals("[2026-12-15   Discuss maths progress   Approved]", ParentScreensTest.rows(parent, R.id.theListView).toString());
    }
}
