package com.sellaza.school.warriorsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

public class ParentScreensTest extends AppTest {

    /** Logs the parent in, lets DashBoard store the school's URLs, and opens the child's menu. */
    private NextPage child(String id, String classString, String section) throws Exception {
        start(DashBoard.class, login("S01", "9000000001", "parent123"));
        // NextPage's screens read the URLs DashBoard stores, and jsonGalleryUrl is taken as the
        // sign that storing is done.
        waitFor(() -> prefs().contains("jsonGalleryUrl"));
        return start(NextPage.class, new Intent(RuntimeEnvironment.getApplication(), NextPage.class)
                .putExtra("id", id).putExtra("jsonClass", classString).putExtra("jsonSection", section));
    }

    /**
     * handler must be a public method taking a View, called here with null. If it starts no
     * activity, the next line throws a NullPointerException.
     */
    static Activity open(Activity from, String handler) throws Exception {
        from.getClass().getMethod(handler, View.class).invoke(from, (Object) null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * loaded is called first so the screen's answer is in before texts reads the list or grid
     * named by listId.
     */
    static List<String> rows(Activity screen, int listId) throws Exception {
        loaded(screen);
        return texts(screen.findViewById(listId));
    }

    @Test
    public void dashboardListsTheChildrenAndPickingOneOpensItsMenu() throws Exception {
        DashBoard board = start(DashBoard.class, login("S01", "9000000001", "parent123"));
        ListView list = board.dialog.findViewById(R.id.listy);
        waitFor(() -> list.getAdapter() != null && prefs().contains("jsonGalleryUrl"));
        assertEquals("[Asha Rao | 5/A, Ravi Rao | 7/B]", texts(list).toString());
        // Position 1 is the second child, Ravi Rao in 7/B, whose id, class and section must land
        // in prefs for later screens.
        list.performItemClick(null, 1, 1);
        NextPage page = start(NextPage.class, shadowOf(board).getNextStartedActivity());
        assertEquals("ST2", prefs().getString("id", null));
        assertEquals("7", prefs().getString("jsonClass", null));
        assertEquals("B", prefs().getString("jsonSection", null));
    }

    @Test
    public void parentWithoutChildrenIsOfferedToRegisterAgain() throws Exception {
        // With no student rows the parent has no children, so the dialog shows the register view
        // instead of a list.
        SchoolServer.table("students").clear();
        DashBoard board = start(DashBoard.class, login("S01", "9000000001", "parent123"));
        waitFor(() -> ((ListView) board.dialog.findViewById(R.id.listy)).getAdapter() != null);
        View register = board.dialog.findViewById(R.id.emptyElement);
        assertEquals(View.VISIBLE, register.getVisibility());
        register.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!prefs().getBoolean("UserLoggedIn", true));
    }

    @Test
    public void classGalleryShowsOnlyTheChildsClassAndEnlargesAPicture() throws Exception {
        Activity gallery = open(child("ST2", "7", "B"), "gallery");
        // The gallery is a TabHost with one tab per class and section. The tag "7B" is the
        // server's class and section joined, and its content intent is started by hand.
        Intent tab = shadowOf(shadowOf((TabHost) gallery.findViewById(android.R.id.tabhost)).getSpecByTag("7B")).getContentAsIntent();
        PerticularClassImages images = start(PerticularClassImages.class, tab);
        assertEquals("[Science Fair]", rows(images, R.id.grid_view_image_text).toString());
        AdapterView<?> grid = images.findViewById(R.id.grid_view_image_text);
        grid.performItemClick(null, 0, 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void schoolGalleryShowsEveryClassAndBackReturnsToTheMenu() throws Exception {
        Activity gallery = open(child("ST1", "5", "A"), "schoolGallery");
        // The school gallery is not filtered by class, so pictures of 5/A and 7/B both appear.
        assertEquals("[Sports Day, Science Fair]", rows(gallery, R.id.grid_view_image_text).toString());
        gallery.onBackPressed();
        // Back starts NextPage again, carrying the class so the menu reopens for the same child.
        Intent back = shadowOf(gallery).getNextStartedActivity();
        assertEquals(NextPage.class.getName(), back.getComponent().getClassName());
        assertEquals("5", back.getStringExtra("jsonClass"));
    }

    @Test
    public void leaveRequestsOfTheChildWithTheirStatusIconOrTheConnectionDialog() throws Exception {
        NextPage page = child("ST1", "5", "A");
        Activity leave = open(page, "leave");
        assertEquals("[1.   2026-11-01 | Get well soon]", rows(leave, R.id.theListView).toString());
        View row = AdminSendingTest.row((ListView) leave.findViewById(R.id.theListView), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.approv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.reques).getVisibility());
        // The leave screen reads its URL from the leaveall pref. Pointing that pref at nothing.php
        // makes the second open end on the connection dialog.
        prefs().edit().putString("leaveall", "https://greenfield-academy.example/apptest_new/S01/nothing.php").commit();
        open(page, "leave");
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(SchoolRequest.NO_CONNECTION));
    }

    @Test
    public void assignmentsOfTheClassShowTheirTextOnTap() throws Exception {
        Activity assignments = open(child("ST1", "5", "A"), "assignment");
        assertEquals("[1. Maths | 2026-12-01]", rows(assignments, R.id.theListView).toString());
        ((ListView) assignments.findViewById(R.id.theListView)).performItemClick(null, 0, 0);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Exercise 4.2, questions 1 to 10"));
    }

    @Test
    public void assignmentImagesOfTheClass() throws Exception {
        Activity images = open(child("ST2", "7", "B"), "assignmentImages");
        assertEquals("[1.   cells.png]", rows(images, R.id.theListView).toString());
    }

    @Test
    public void attendanceMonthByMonth() throws Exception {
        Activity attendance = open(child("ST1", "5", "A"), "attendance");
        // Each row is month, present, absent and percentage: 3 present and 1 absent of 4 give 75.
        assertEquals("[2026-11 | 3 | 1 | 75, 2026-12 | 2 | 0 | 100]", rows(attendance, R.id.theListView).toString());
    }

    @Test
    public void examMarksOpenTheExamWithTheClassMinimumAndMaximumAndItsGraph() throws Exception {
        // Adds a classmate in another school. The figures below must ignore it, so they equal the
        // child's own marks.
        AdminReportsTest.otherSchoolsClassmate();
        Activity exams = open(child("ST1", "5", "A"), "examMarks");
        assertEquals("[1.   Mid Term |        Total Marks:170]", rows(exams, R.id.theListView).toString());
        ((ListView) exams.findViewById(R.id.theListView)).performItemClick(null, 0, 0);
        ViewExamMarksIndividual marks = start(ViewExamMarksIndividual.class, shadowOf(exams).getNextStartedActivity());
        waitFor(() -> ((ListView) marks.findViewById(R.id.list)).getAdapter() != null);
        // Each row is subject, mark, exam total and the class figure, followed by a total row; 92
        // plus 78 gives 170.
        assertEquals("[Maths | 92 | 170 | 92, English | 78 | 170 | 78 | Total: | 170]", texts(marks.findViewById(R.id.list)).toString());
        marks.findViewById(R.id.graph).performClick();
        String graph = shadowOf(marks.web).getLastLoadedUrl();
        // The graph page is fetched again by posting to the URL the WebView loaded, so its HTML
        // can be checked.
        String page = new HttpRequest(graph).prepare(HttpRequest.Method.POST).withData(new HashMap<String, String>()).sendAndReadString();
        assertTrue(page, page.contains("<td>Maths</td><td>92 / 100</td>"));
    }

    @Test
    public void appointmentsOfTheChildAndAnEmptyList() throws Exception {
        Activity appointments = open(child("ST1", "5", "A"), "appointment");
        assertEquals("[2026-12-15   Discuss maths progress   Requested]", rows(appointments, R.id.theListView).toString());
        // ST3 has no appointments, so the list is empty and the empty view shows.
        Activity none = open(child("ST3", "5", "A"), "appointment");
        assertEquals("[]", rows(none, R.id.theListView).toString());
        assertEquals(View.VISIBLE, none.findViewById(R.id.emptyElement).getVisibility());
    }

    @Test
    public void circularsShowTextAndOpenFiles() throws Exception {
        Activity circulars = open(child("ST1", "5", "A"), "circulars");
        assertEquals("[1. Winter vacation | 2026-12-05 | School closes from 24 December to 1 January.]", rows(circulars, R.id.theListView).toString());
        ((ListView) circulars.findViewById(R.id.list)).performItemClick(null, 0, 0);
        Intent file = shadowOf(circulars).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertTrue(file.getDataString().contains("kind=circularFiles&id=CF1"));
    }

    @Test
    public void calendarShowsTheSchoolsEvents() throws Exception {
        Activity calendar = open(child("ST1", "5", "A"), "events");
        String url = shadowOf((WebView) calendar.findViewById(R.id.webview01)).getLastLoadedUrl();
        String page = new HttpRequest(url).prepare(HttpRequest.Method.POST).withData(new HashMap<String, String>()).sendAndReadString();
        assertTrue(page, page.contains("Annual Day") && page.contains("Sports Meet"));
    }

    @Test
    public void childsPhotoIsUploaded() throws Exception {
        NextPage page = child("ST1", "5", "A");
        Uri photo = Uri.parse("content://photos/asha.png");
        // The shadow content resolver hands these three bytes to whoever opens the URI.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        page.photo(null);
        // Completes the picker that photo(null) started, with the photo's URI as the result data.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        waitFor(() -> "Image uploaded".equals(ShadowToast.getTextOfLatestToast()));
        // The photo lands Base64-encoded: bytes 1, 2, 3 encode to AQID. Row 0 is taken to be the
        // first seeded student.
        assertEquals("AQID", SchoolServer.table("students").get(0).get("photo"));
    }

    @Test
    public void anAnswerThatDoesNotParseShowsTheConnectionDialog() throws Exception {
        // nothing.php gives no answer this screen can parse. This screen's dialog text, with its
        // doubled spaces, is matched literally.
        prefs().edit().putString("SCHOOLNAME", "Greenfield Academy").commit();
        AssignmentMenu screen = start(AssignmentMenu.class, new Intent(RuntimeEnvironment.getApplication(), AssignmentMenu.class)
                .putExtra("assignUrl", "https://greenfield-academy.example/apptest_new/S01/nothing.php"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please check  the  Internet connection"));
    }
}
