/*
 * Robolectric tests of the admin's report screens, run against the tables held by SchoolServer.
 * Each test logs in as the S01 admin, opens a screen from the dashboard by its label, and checks
 * the rows, toasts or page HTML that the screen produces. Web-based screens are checked through
 * page(), which fetches the address the WebView was last given. This is needed because Robolectric
 * records page loads but renders nothing.
 */
package com.sellaza.school.warriorsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import schoolserver.SchoolServer;

public class AdminReportsTest extends AppTest {

    static DashBoardAdmin admin() throws Exception {
        return start(DashBoardAdmin.class, login("S01", "9000000003", "admin123"));
    }

    /**
     * Posts an empty form to that address and returns the body, so assertions see the HTML the
     * screen would have shown.
     */
    static String page(Activity screen) throws Exception {
        String url = shadowOf((WebView) screen.findViewById(R.id.webview01)).getLastLoadedUrl();
        return new HttpRequest(url).prepare(HttpRequest.Method.POST).withData(new HashMap<String, String>()).sendAndReadString();
    }

    /** The intent of a tab; Robolectric records the tabs but starts none of them. */
    static Intent tab(Activity tabs, int index) {
        // tabSpecs is a private field of Robolectric's TabHost shadow, read by reflection; the
        // index follows the order in which the tabs were added.
        List<TabHost.TabSpec> specs = ReflectionHelpers.getField(shadowOf((TabHost) tabs.findViewById(android.R.id.tabhost)), "tabSpecs");
        return shadowOf(specs.get(index)).getContentAsIntent();
    }

    /** Adds a student of another school to class 5 A, with Mid Term marks above all of S01's. */
    static void otherSchoolsClassmate() {
        // Two marks of 99 out of 100 total 198, above Asha Rao's 170, so the marks test fails if
        // another school's student leaks into S01's list.
        SchoolServer.table("students").add(row("id", "X1", "school", "S02", "name", "Kiran Shah", "class", "5", "section", "A"));
        for (String subject : new String[]{"Maths", "English"}) {
            SchoolServer.table("marks").add(row("student", "X1", "exam_type", "Mid Term", "subject", subject, "marks", "99", "out_of", "100"));
        }
    }

    static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new HashMap<>();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException
        // when i + 1 runs past the end.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    @Test
    public void studentsOpenTheStudentsDetailsFeeAndAttendance() throws Exception {
        Activity students = ParentScreensTest.open(admin(), "Students");
        assertEquals("[Asha Rao | 5 | A | ST1, Ravi Rao | 7 | B | ST2, Meena Das | 5 | A | ST3]", ParentScreensTest.rows(students, R.id.theListView).toString());
        ((ListView) students.findViewById(R.id.theListView)).performItemClick(null, 0, 0);
        StudentTab tabs = start(StudentTab.class, shadowOf(students).getNextStartedActivity());
        assertTrue(page(start(ViewIndiStudent.class, tab(tabs, 0))).contains("<td>name</td><td>Asha Rao</td>"));
        assertTrue(page(start(FeeReport.class, tab(tabs, 1))).contains("<td>Total paid</td><td>18000</td>"));
        // The attendance figures agree with each other: 3 of 3 + 1 is 75 percent, and 2 of 2 is
        // 100.
        assertEquals("[2026-11 | 3 | 1 | 75, 2026-12 | 2 | 0 | 100]", ParentScreensTest.rows(start(attendanceReport.class, tab(tabs, 2)), R.id.theListView).toString());
    }

    @Test
    public void studentTabWithoutExtrasOpensEmpty() {
        StudentTab tabs = start(StudentTab.class);
        // A null current tag means the tab host received no tabs.
        assertNull(((TabHost) tabs.findViewById(android.R.id.tabhost)).getCurrentTabTag());
    }

    @Test
    public void teachersOfTheSchool() throws Exception {
        Activity teachers = ParentScreensTest.open(admin(), "teacher");
        assertEquals("[T1 | Lakshmi Iyer | Maths Teacher, T2 | John Mathew | Science Teacher, T3 | Suresh Pal | Office Clerk]",
                ParentScreensTest.rows(teachers, R.id.theListView).toString());
    }

    @Test
    public void reportPagesShowTheirReports() throws Exception {
        start(DashBoard.class, login("S01", "9000000001", "parent123"));
        DashBoardAdmin board = admin();
        // Each row gives the expected screen class, the dashboard label that opens it, and one
        // table cell its page must contain.
        String[][] reports = {{"AttendanceOverallRep", "AttendanceReport", "<td>5A</td><td>6</td><td>8</td><td>75%</td>"},
                {"AdminatReport", "atreport", "<td>ST1 Asha Rao</td><td>5</td><td>6</td><td>83.3%</td>"},
                {"timetableView", "timetable", "<td>5A</td><td>Monday</td><td>1</td><td>Maths</td>"},
                {"classRepSlider", "classwiseRep", "<td>5 / A</td><td>2</td>"},
                {"AppInstallationCount", "AppInstallationDetails", "<td>5</td><td>1</td><td>2</td>"}};
        for (String[] report : reports) {
            Activity screen = ParentScreensTest.open(board, report[1]);
            assertEquals(report[0], screen.getClass().getSimpleName());
            String page = page(screen);
            // The page itself is the failure message, so a miss prints the HTML that was received.
            assertTrue(page, page.contains(report[2]));
        }
    }

    @Test
    public void transportFeeReportSumsPerClassAndOverall() throws Exception {
        Activity fees = ParentScreensTest.open(admin(), "feeRep");
        // The adapter is set only after the request returns, so the test waits before reading any
        // text.
        waitFor(() -> ((ListView) fees.findViewById(R.id.list)).getAdapter() != null);
        // Texts 1 to 5 are the totals followed by two class rows: 8000 + 4000 = 12000 and 7000 +
        // 2000 = 9000, and the difference of 3000 equals the per-class gaps 1000 + 2000.
        assertEquals("[12000, 9000, 3000, 1.   5 | 8000 | 7000 | 1000, 2.   7 | 4000 | 2000 | 2000]", texts(fees.findViewById(android.R.id.content)).subList(1, 6).toString());
    }

    @Test
    public void smsReportNeedsBothDatesAndListsTheSmsInsideThem() throws Exception {
        smsReport form = (smsReport) ParentScreensTest.open(admin(), "smsRep");
        form.startDate.setText("2026-12-01");
        form.report(null);
        assertEquals("Please enter both dates", ShadowToast.getTextOfLatestToast());
        form.endDate.setText("2026-12-31");
        form.report(null);
        IndividualSmsReport report = start(IndividualSmsReport.class, shadowOf(form).getNextStartedActivity());
        assertEquals("[1.Lakshmi Iyer | 2026-12-04 | Staff meeting moved to 4 pm | Sent]", ParentScreensTest.rows(report, R.id.theListView).toString());
        ((SwipeRefreshLayout) report.findViewById(R.id.swipeToRefresh)).setRefreshing(true);
        report.onRefresh();
        // Refreshing starts an activity with the report's own intent, so the same dates are
        // queried again.
        assertEquals(report.getIntent(), shadowOf(report).getNextStartedActivity());
    }

    @Test
    public void marksOfAClassInAnExamOrAnEmptyList() throws Exception {
        otherSchoolsClassmate();
        ViewMarksAdmin marks = (ViewMarksAdmin) ParentScreensTest.open(admin(), "marks");
        marks.classs.setText("5");
        marks.section.setText("A");
        marks.show(null);
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        marks.exam.setText("Mid Term");
        marks.show(null);
        // Only S01's class 5 A appears, Asha Rao and Meena Das, and not the S02 student added
        // above.
        assertEquals("[Asha Rao | 170 | A, Meena Das | 134 | B]", ParentScreensTest.rows(marks, R.id.theListView).toString());
        marks.section.setText("C");
        marks.show(null);
        // Section C has no marks, so the list is empty and the empty view becomes visible.
        assertEquals("[]", ParentScreensTest.rows(marks, R.id.theListView).toString());
        assertEquals(View.VISIBLE, marks.findViewById(R.id.emptyElement).getVisibility());
    }

    @Test
    public void examsOpenTheirTimetable() throws Exception {
        Activity exams = ParentScreensTest.open(admin(), "viewexams");
        assertEquals("[1.   Mid Term |           Date:   2026-10-05, 2.   Unit Test 1 |           Date:   2026-08-10]", ParentScreensTest.rows(exams, R.id.theListView).toString());
        ListView list = exams.findViewById(R.id.theListView);
        // The test lets layout settle, draws the rows through texts, then checks that drawing did
        // not request a new layout.
        waitFor(() -> !list.isLayoutRequested());
        texts(list);
        assertTrue("drawing the rows asks the list for no new layout", !list.isLayoutRequested());
        // Position 1 is Unit Test 1, so the timetable request carries exam_type=Unit%20Test%201.
        list.performItemClick(null, 1, 1);
        waitFor(() -> list.getAdapter() instanceof MyAdapterForIndividualExamTimeTable);
        assertEquals("[2026-08-10 | Science | 10:00 | 11:00]", texts(list).toString());
    }
}
