/*
 * Robolectric tests of the admin's upload screens for gallery images, class files and assignments.
 * Picked files come from content URIs whose streams are registered with the shadow content
 * resolver. Each upload is checked through a listing or the class's own screen, and then one row
 * is deleted after a cancelled first attempt.
 */
package com.sellaza.school.warriorsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

public class AdminUploadsTest extends AppTest {

    /**
     * Registers a content URI whose stream holds the name's own bytes, so each picked file is
     * non-empty and distinct.
     */
    private static Uri content(String name) {
        Uri uri = Uri.parse("content://picked/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(name.getBytes()));
        return uri;
    }

    @Test
    public void imagesAreUploadedShownToTheClassAndTheTappedOneDeleted() throws Exception {
        Activity tabs = ParentScreensTest.open(AdminReportsTest.admin(), "UploadImag");
        UploadMultipleImage upload = start(UploadMultipleImage.class, AdminReportsTest.tab(tabs, 0));
        // With class, section and caption empty, pick refuses before starting a picker.
        upload.pick(null);
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        upload.classs.setText("7");
        upload.section.setText("B");
        upload.caption.setText("Annual Day");
        upload.pick(null);
        Intent picked = new Intent();
        // A multiple selection arrives as ClipData; this one has three items.
        picked.setClipData(new ClipData("images", new String[]{"image/png"}, new ClipData.Item(content("a.png"))));
        picked.getClipData().addItem(new ClipData.Item(content("b.png")));
        Uri empty = Uri.parse("content://picked/empty.png");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(empty, new ByteArrayInputStream(new byte[0]));
        picked.getClipData().addItem(new ClipData.Item(empty));
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // The toast counts two of the three items; the third is the zero-byte file.
        AdminSendingTest.toast("2 of 3 images uploaded");

        prefs().edit().putString("jsonClass", "7").putString("jsonSection", "B")
                .putString("jsonGalleryUrl", "https://greenfield-academy.example/apptest_new/S01/gallery_app.php").commit();
        PerticularClassImages classGallery = start(PerticularClassImages.class, new Intent(RuntimeEnvironment.getApplication(), PerticularClassImages.class).putExtra("id", "ST2"));
        // The class screen gets only an "id" extra and reads the rest from these preferences. It
        // shows one starting caption plus one per uploaded image.
        assertEquals("[Science Fair, Annual Day, Annual Day]", ParentScreensTest.rows(classGallery, R.id.grid_view_image_text).toString());

        ViewUploadedImages uploaded = start(ViewUploadedImages.class, AdminReportsTest.tab(tabs, 1));
        AdapterView<?> grid = uploaded.findViewById(R.id.grid_view_image_text);
        // There are four entries in all, so one starting entry belongs to another class.
        assertEquals(4, ParentScreensTest.rows(uploaded, R.id.grid_view_image_text).size());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.viewimg).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.but).performClick();
        AdminSendingTest.answer(DialogInterface.BUTTON_NEGATIVE);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.but).performClick();
        // Another row's view is built between the tap and the confirmation. The confirmed delete
        // must still remove the tapped entry at position 1.
        grid.getAdapter().getView(0, null, grid);
        AdminSendingTest.answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The new entries got ids 1000 and 1001; the entry at position 1 is the one removed.
        assertEquals("[G1, 1000, 1001]", SchoolServer.table("gallery").stream().map(g -> g.get("id")).collect(java.util.stream.Collectors.toList()).toString());
    }

    @Test
    public void fileIsUploadedForAClassAndListed() throws Exception {
        UploadFile files = (UploadFile) ParentScreensTest.open(AdminReportsTest.admin(), "UploadFile");
        assertEquals("[1.Class:5 | File Name:syllabus-5.pdf]", ParentScreensTest.rows(files, R.id.theListView).toString());
        files.pick(null);
        // Without a class, pick refuses with its own message.
        assertEquals("Please enter the class", ShadowToast.getTextOfLatestToast());
        files.classs.setText("7");
        files.pick(null);
        // An OK result that carries no data counts as no file chosen.
        shadowOf(files).receiveResult(shadowOf(files).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals("No file chosen", ShadowToast.getTextOfLatestToast());
        files.pick(null);
        shadowOf(files).receiveResult(shadowOf(files).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(content("timetable-7.pdf")));
        ListView list = files.findViewById(R.id.theListView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The new row is numbered 2 and shows class 7 after the starting file.
        assertEquals("2.Class:7 | File Name:timetable-7.pdf", texts(list).get(1));
    }

    @Test
    public void assignmentShowsToTheClassAndTheTappedOneIsDeleted() throws Exception {
        AdminAssignment form = (AdminAssignment) ParentScreensTest.open(AdminReportsTest.admin(), "AssignmentUp");
        form.classs.setText("7");
        form.section.setText("B");
        form.subject.setText("English");
        form.send(null);
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        form.assignment.setText("Write a letter to a friend");
        form.send(null);
        AdminSendingTest.toast("Assignment sent");
        AssignmentMenu parent = start(AssignmentMenu.class, new Intent(RuntimeEnvironment.getApplication(), AssignmentMenu.class)
                .putExtra("assignUrl", "https://greenfield-academy.example/apptest_new/S01/assignment_app.php").putExtra("class", "7").putExtra("section", "B"));
        // The parent's list for class 7, section B holds the starting assignment and the new one.
        assertEquals(2, ParentScreensTest.rows(parent, R.id.theListView).size());

        Activity toDelete = ParentScreensTest.open(form, "viewAssignments");
        ListView list = toDelete.findViewById(R.id.theListView);
        assertEquals("Class : 7 | Section : B | Subject : English", ParentScreensTest.rows(toDelete, R.id.theListView).get(2));
        AdminSendingTest.row(list, 2).findViewById(R.id.viewimg).performClick();
        // The view button opens a dialog that shows the full assignment text.
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("Write a letter to a friend"));
        AdminSendingTest.row(list, 0).findViewById(R.id.but).performClick();
        AdminSendingTest.answer(DialogInterface.BUTTON_NEGATIVE);
        AdminSendingTest.row(list, 0).findViewById(R.id.but).performClick();
        // As with the gallery, another row is built before confirming. The delete must hit the
        // tapped row 0, leaving A2 first.
        AdminSendingTest.row(list, 2);
        AdminSendingTest.answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> SchoolServer.table("assignments").size() == 2);
        assertEquals("A2", SchoolServer.table("assignments").get(0).get("id"));
    }
}
