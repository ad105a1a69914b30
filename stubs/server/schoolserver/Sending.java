package schoolserver;

import static schoolserver.SchoolServer.insert;
import static schoolserver.SchoolServer.one;
import static schoolserver.SchoolServer.rows;
import static schoolserver.SchoolServer.table;
import static schoolserver.SchoolServer.today;
import static schoolserver.SchoolServer.wrap;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The school server stand-in's endpoints that change its data (part of SchoolServer).
 */
class Sending {

    static boolean missing(Map<String, String> p, String... keys) {
        for (String key : keys) {
            if (p.get(key) == null || p.get(key).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    static Object answer(String endpoint, String school, Map<String, String> p) {
        switch (endpoint) {
            case "circular_send_app.php":
                if (missing(p, "subject", "message")) {
                    return "Subject and message are required";
                }
                insert("circulars", "school", school, "subject", p.get("subject"), "message", p.get("message"), "date", today());
                return "Circular sent";
            case "circular_files_app.php":
                if (!missing(p, "fileName", "file")) {
                    Base64.getDecoder().decode(p.get("file"));
                    insert("circularFiles", "school", school, "fileName", p.get("fileName"), "file", p.get("file"));
                }
                return wrap("CircularFiles", Endpoints.circularFiles(school));
            case "circular_files_delete_app.php":
                table("circularFiles").removeAll(rows("circularFiles", "school", school, "id", p.get("id")));
                return wrap("CircularFiles", Endpoints.circularFiles(school));
            case "sms_bulk_app.php": {
                if (missing(p, "message", "to")) {
                    return "Message is required";
                }
                Set<String> names = new LinkedHashSet<>();
                if (p.get("to").equals("all")) {
                    for (Map<String, String> s : rows("students", "school", school)) {
                        names.add("Parent of " + s.get("name"));
                    }
                }
                for (Map<String, String> t : rows("teachers", "school", school)) {
                    if (p.get("to").equals("all") || p.get("to").equals(t.get("staff"))) {
                        names.add(t.get("name"));
                    }
                }
                for (String name : names) {
                    insert("sms", "school", school, "name", name, "msg", p.get("message"), "date", today(), "status", "Sent");
                }
                return "SMS sent to " + names.size() + " recipients";
            }
            case "sms_student_app.php": {
                Map<String, String> student = one("students", "school", school, "id", p.get("id"));
                if (student == null || missing(p, "message")) {
                    return "Student not found";
                }
                insert("sms", "school", school, "name", "Parent of " + student.get("name"), "msg", p.get("message"), "date", today(), "status", "Sent");
                return "SMS sent";
            }
            case "event_add_app.php":
                if (missing(p, "event", "description", "date")) {
                    return "All fields are required";
                }
                insert("events", "school", school, "event", p.get("event"), "description", p.get("description"), "date", p.get("date"));
                return "Event added";
            case "event_update_app.php": {
                Map<String, String> event = one("events", "school", school, "id", p.get("id"));
                if (event == null || missing(p, "event", "description", "date")) {
                    return "Event not found";
                }
                event.put("event", p.get("event"));
                event.put("description", p.get("description"));
                event.put("date", p.get("date"));
                return "Event updated";
            }
            case "event_delete_app.php":
                return table("events").removeAll(rows("events", "school", school, "id", p.get("id"))) ? "Event deleted" : "Event not found";
            case "app_eventadd_app.php":
                return wrap("eventsView", rows("events", "school", school));
            case "appointment_admin_app.php": {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> s : rows("students", "school", school)) {
                    for (Map<String, String> a : rows("appointments", "student", s.get("id"))) {
                        if (a.get("id").equals(p.get("id")) && p.get("status") != null) {
                            a.put("status", p.get("status"));
                        }
                        out.add(SchoolServer.obj("id", a.get("id"), "name", s.get("name"), "appdate", a.get("appdate"), "reason", a.get("reason"), "status", a.get("status")));
                    }
                }
                return p.get("status") != null ? "Appointment " + p.get("status") : wrap("Appointments", out);
            }
            case "upload_image_app.php":
                if (missing(p, "class", "section", "caption", "image")) {
                    return "All fields are required";
                }
                Base64.getDecoder().decode(p.get("image"));
                insert("gallery", "school", school, "class", p.get("class"), "section", p.get("section"), "caption", p.get("caption"),
                        "fileName", p.get("fileName"), "image", p.get("image"));
                return "Image uploaded";
            case "gallery_admin_app.php":
                return wrap("Gallery", Endpoints.gallery(school));
            case "gallery_delete_app.php":
                return table("gallery").removeAll(rows("gallery", "school", school, "id", p.get("id"))) ? "Image deleted" : "Image not found";
            case "upload_file_app.php": {
                if (!missing(p, "class", "fileName", "file")) {
                    Base64.getDecoder().decode(p.get("file"));
                    insert("files", "school", school, "class", p.get("class"), "fileName", p.get("fileName"), "file", p.get("file"));
                }
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> f : rows("files", "school", school)) {
                    out.add(SchoolServer.obj("fileName", f.get("fileName"), "class", f.get("class"), "id", f.get("id")));
                }
                return wrap("Files", out);
            }
            case "assignment_add_app.php":
                if (missing(p, "class", "section", "subject", "assignment")) {
                    return "All fields are required";
                }
                insert("assignments", "school", school, "class", p.get("class"), "section", p.get("section"), "subject", p.get("subject"),
                        "teacher", "Admin", "date", today(), "assignment", p.get("assignment"));
                return "Assignment sent";
            case "assignments_admin_app.php":
                return wrap("Assignment", rows("assignments", "school", school));
            case "assignment_delete_app.php":
                return table("assignments").removeAll(rows("assignments", "school", school, "class", p.get("classs"), "subject", p.get("subject"), "date", p.get("date")))
                        ? "Assignment deleted" : "Assignment not found";
            default:
                return wrap("error", "unknown endpoint " + endpoint);
        }
    }
}
