package schoolserver;

import static schoolserver.SchoolServer.grade;
import static schoolserver.SchoolServer.html;
import static schoolserver.SchoolServer.imageUrl;
import static schoolserver.SchoolServer.name;
import static schoolserver.SchoolServer.obj;
import static schoolserver.SchoolServer.one;
import static schoolserver.SchoolServer.rows;
import static schoolserver.SchoolServer.wrap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The school server stand-in's parent, admin and report endpoints (part of SchoolServer).
 */
class Endpoints {

    /**
     * Null or empty text counts as 0, so a missing column adds nothing to a sum. Other non-numeric
     * text throws NumberFormatException.
     */
    static double num(String s) {
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    /**
     * Whole values print without a fraction, so 170.0 becomes 170. Others get one decimal, so
     * 66.67 becomes 66.7, using the default locale's decimal sign.
     */
    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.1f", d);
    }

    /** Marks of one student in one exam, one row a subject. */
    static List<Map<String, String>> marks(String student, String exam) {
        return rows("marks", "student", student, "exam_type", exam);
    }

    /**
     * Adds num of key over all rows: marks 92 and 78 give 170, and an empty list gives 0.
     */
    static double total(List<Map<String, String>> marks, String key) {
        double sum = 0;
        for (Map<String, String> m : marks) {
            sum += num(m.get(key));
        }
        return sum;
    }

    /** Attendance of one student month by month: classes taken, present, absent, percentage. */
    static List<Map<String, String>> attendance(String student) {
        // The TreeMap key is the date's first seven characters, which is year and month for
        // yyyy-MM-dd dates, so months come out in ascending order. Each int pair counts classes
        // taken and days present.
        Map<String, int[]> months = new TreeMap<>();
        for (Map<String, String> a : rows("attendance", "student", student)) {
            int[] m = months.computeIfAbsent(a.get("date").substring(0, 7), k -> new int[2]);
            m[0]++;
            // Only a present value of exactly "1" counts as present.
            m[1] += a.get("present").equals("1") ? 1 : 0;
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, int[]> e : months.entrySet()) {
            int[] m = e.getValue();
            // The percentage keeps one decimal. 3 present of 4 gives round(750.0) / 10 = 75.0,
            // printed 75. 2 of 3 gives 666.67, rounded to 667, so 66.7.
            out.add(SchoolServer.obj("month", e.getKey(), "classtaken", m[0], "present", m[1], "absent", m[0] - m[1],
                    "percentage", fmt(Math.round(m[1] * 1000.0 / m[0]) / 10.0)));
        }
        return out;
    }

    static List<Map<String, String>> gallery(String school) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> g : rows("gallery", "school", school)) {
            // userName joins class and section, so 7 and B give 7B, which the app uses as the
            // gallery tab tag. userID and id both hold the row id.
            out.add(obj("userName", g.get("class") + g.get("section"), "userProfession", g.get("caption"), "userPic", imageUrl("gallery", g.get("id")),
                    "fileName", g.get("fileName"), "section", g.get("section"), "userID", g.get("id"), "id", g.get("id")));
        }
        return out;
    }

    static Object answer(String endpoint, String school, Map<String, String> sch, Map<String, String> p) {
        switch (endpoint) {
            // ---- parent ----
            case "attendance_app.php":
                return wrap("Attendance", attendance(p.get("stu_id")));
            case "assignment_app.php":
                return wrap("Assignment", rows("assignments", "school", school, "class", p.get("class"), "section", p.get("section")));
            case "assignment_img_app.php": {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> a : rows("assignmentImages", "school", school, "class", p.get("class"), "section", p.get("section"))) {
                    out.add(obj("fileName", a.get("fileName"), "imageUrl", imageUrl("assignmentImages", a.get("id"))));
                }
                return wrap("AssignmentImg", out);
            }
            case "gallery_app.php": {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> g : gallery(school)) {
                    // The shaped row only has class and section joined, so the raw row is looked
                    // up again by id to compare each on its own. "All" matches any value, and a
                    // missing className or sectionName matches nothing.
                    Map<String, String> row = one("gallery", "id", g.get("id"));
                    if (("All".equals(p.get("className")) || row.get("class").equals(p.get("className")))
                            && ("All".equals(p.get("sectionName")) || row.get("section").equals(p.get("sectionName")))) {
                        out.add(g);
                    }
                }
                return wrap("Gallery", out);
            }
            case "leave_app.php":
                // Leave and appointment rows are keyed by stu_id and returned as stored.
                return wrap("LeaveView", rows("leaves", "student", p.get("stu_id")));
            case "appointment_app.php":
                return wrap("AppointmentView", rows("appointments", "student", p.get("stu_id")));
            case "exam_marks_app.php": {
                List<Map<String, String>> out = new ArrayList<>();
                Map<String, Double> totals = new LinkedHashMap<>();
                // Sums each exam's marks for student p.id, keeping exams in the order their first
                // mark appears. Maths 92 and English 78 in Mid Term give one row with total 170.
                for (Map<String, String> m : rows("marks", "student", p.get("id"))) {
                    totals.merge(m.get("exam_type"), num(m.get("marks")), Double::sum);
                }
                for (Map.Entry<String, Double> e : totals.entrySet()) {
                    out.add(obj("exam_type", e.getKey(), "total", fmt(e.getValue())));
                }
                return wrap("ExamMarks", out);
            }
            case "exam_marks_student_app.php": {
                // studentId must name a stored student, whose school, class and section choose the
                // classmates.
                Map<String, String> student = one("students", "id", p.get("studentId"));
                List<Map<String, String>> marks = marks(p.get("studentId"), p.get("examType"));
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> m : marks) {
                    // For each subject, min and max run over every student of the same school,
                    // class and section, the student included. A pupil with no classmates
                    // therefore gets min and max equal to their own mark, and a classmate in
                    // another school is not counted.
                    double min = Double.MAX_VALUE, max = 0;
                    for (Map<String, String> s : rows("students", "school", student.get("school"), "class", student.get("class"), "section", student.get("section"))) {
                        for (Map<String, String> o : rows("marks", "student", s.get("id"), "exam_type", m.get("exam_type"), "subject", m.get("subject"))) {
                            min = Math.min(min, num(o.get("marks")));
                            max = Math.max(max, num(o.get("marks")));
                        }
                    }
                    // grade gets this subject's percentage, and tot repeats the exam total on
                    // every row.
                    out.add(obj("subject", m.get("subject"), "marks", m.get("marks"), "grade", grade(num(m.get("marks")) * 100 / num(m.get("out_of"))),
                            "tot", fmt(total(marks, "marks")), "min", fmt(min), "max", fmt(max)));
                }
                return wrap("StudentExamMarks", out);
            }
            case "exam_marks_graph_app.php": {
                List<String[]> out = new ArrayList<>();
                for (Map<String, String> m : marks(p.get("id"), p.get("exam_type"))) {
                    // The bar width is the rounded percentage, so 92 of 100 gives width:92%.
                    int percent = (int) Math.round(num(m.get("marks")) * 100 / num(m.get("out_of")));
                    out.add(new String[]{m.get("subject"), m.get("marks") + " / " + m.get("out_of"),
                            "<div style=\"background:#197EAD;width:" + percent + "%\">&nbsp;</div>"});
                }
                return html("Marks in " + p.get("exam_type"), new String[]{"Subject", "Marks", "Graph"}, out);
            }
            case "circulars_app.php": {
                // This answer is not wrapped: it holds the circulars under Circulars and their
                // files under CircularFiles, in that order.
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("Circulars", rows("circulars", "school", school));
                answer.put("CircularFiles", circularFiles(school));
                return answer;
            }
            case "calendar_app.php": {
                List<String[]> out = new ArrayList<>();
                for (Map<String, String> e : rows("events", "school", school)) {
                    out.add(new String[]{e.get("date"), e.get("event"), e.get("description")});
                }
                return html("Events of " + name(sch), new String[]{"Date", "Event", "Description"}, out);
            }
            // ---- admin reports ----
            case "students_app.php":
                return wrap("Students", rows("students", "school", school));
            case "teachers_app.php":
                return wrap("Teachers", rows("teachers", "school", school));
            case "student_view_app.php": {
                List<String[]> out = new ArrayList<>();
                Map<String, String> s = one("students", "id", p.get("id"));
                // An unknown id gives a table with the header only.
                if (s != null) {
                    for (String key : new String[]{"id", "name", "class", "section", "parent"}) {
                        out.add(new String[]{key, s.get(key)});
                    }
                }
                return html("Student details", new String[]{"Field", "Value"}, out);
            }
            case "fee_app.php": {
                List<String[]> out = new ArrayList<>();
                double paid = 0;
                for (Map<String, String> f : rows("fees", "student", p.get("id"))) {
                    out.add(new String[]{f.get("date"), f.get("type"), f.get("paid"), f.get("due")});
                    paid += num(f.get("paid"));
                }
                // A closing row carries the sum of paid amounts.
                out.add(new String[]{"", "Total paid", fmt(paid), ""});
                return html("Fee payments", new String[]{"Date", "Fee", "Paid", "Due"}, out);
            }
            case "attendance_class_app.php":
            case "attendance_student_app.php": {
                boolean perClass = endpoint.equals("attendance_class_app.php");
                Map<String, double[]> groups = new TreeMap<>();
                for (Map<String, String> s : rows("students", "school", school)) {
                    for (Map<String, String> a : rows("attendance", "student", s.get("id"))) {
                        // Rows group per class and section (e.g. 5A) or per student as id and
                        // name. Students with no attendance rows get no group, and the TreeMap
                        // sorts keys as text.
                        double[] g = groups.computeIfAbsent(perClass ? s.get("class") + s.get("section") : s.get("id") + " " + s.get("name"), k -> new double[2]);
                        g[0]++;
                        g[1] += a.get("present").equals("1") ? 1 : 0;
                    }
                }
                List<String[]> out = new ArrayList<>();
                for (Map.Entry<String, double[]> g : groups.entrySet()) {
                    // Columns are present, classes and percentage, so 3 of 4 gives 75%.
                    out.add(new String[]{g.getKey(), fmt(g.getValue()[1]), fmt(g.getValue()[0]), fmt(Math.round(g.getValue()[1] * 1000 / g.getValue()[0]) / 10.0) + "%"});
                }
                return html(perClass ? "Average attendance per class" : "Attendance per student",
                        new String[]{perClass ? "Class" : "Student", "Present", "Classes", "Attendance"}, out);
            }
            case "timetable_app.php": {
                List<String[]> out = new ArrayList<>();
                for (Map<String, String> t : rows("timetable", "school", school)) {
                    out.add(new String[]{t.get("class") + t.get("section"), t.get("day"), t.get("period"), t.get("subject")});
                }
                return html("Class timetable", new String[]{"Class", "Day", "Period", "Subject"}, out);
            }
            case "class_report_app.php":
            case "app_installation_app.php": {
                boolean installs = endpoint.equals("app_installation_app.php");
                Map<String, int[]> groups = new TreeMap<>();
                for (Map<String, String> s : rows("students", "school", school)) {
                    // Installations group by class alone and the class report by class / section.
                    // Each pair counts students and those whose parent mobile appears in logins.
                    int[] g = groups.computeIfAbsent(installs ? s.get("class") : s.get("class") + " / " + s.get("section"), k -> new int[2]);
                    g[0]++;
                    g[1] += one("logins", "mobile", s.get("parent")) != null ? 1 : 0;
                }
                List<String[]> out = new ArrayList<>();
                for (Map.Entry<String, int[]> g : groups.entrySet()) {
                    out.add(installs ? new String[]{g.getKey(), String.valueOf(g.getValue()[1]), String.valueOf(g.getValue()[0])}
                            : new String[]{g.getKey(), String.valueOf(g.getValue()[0])});
                }
                return installs ? html("App installations", new String[]{"Class", "Parents logged in", "Students"}, out)
                        : html("Students per class", new String[]{"Class / Section", "Students"}, out);
            }
            case "exams_page_app.php": {
                List<String[]> out = new ArrayList<>();
                for (Map<String, String> e : rows("exams", "school", school)) {
                    out.add(new String[]{e.get("exam_type"), e.get("from_date")});
                }
                return html("Exams", new String[]{"Exam", "From"}, out);
            }
            case "allTransFeeReport.php": {
                Map<String, double[]> classes = new TreeMap<>();
                for (Map<String, String> s : rows("students", "school", school)) {
                    for (Map<String, String> f : rows("fees", "student", s.get("id"), "type", "transport")) {
                        double[] c = classes.computeIfAbsent(s.get("class"), k -> new double[2]);
                        // Only transport fees count: total is paid plus due, and collected is
                        // paid. Paid 300 and due 200 give Total 500, Collectes 300 and Pending
                        // 200.
                        c[0] += num(f.get("paid")) + num(f.get("due"));
                        c[1] += num(f.get("paid"));
                    }
                }
                // School-wide sums, repeated on every class row.
                double all = 0, collected = 0;
                for (double[] c : classes.values()) {
                    all += c[0];
                    collected += c[1];
                }
                List<Map<String, String>> out = new ArrayList<>();
                for (Map.Entry<String, double[]> c : classes.entrySet()) {
                    out.add(obj("class", c.getKey(), "Total", fmt(c.getValue()[0]), "Collectes", fmt(c.getValue()[1]), "Pending", fmt(c.getValue()[0] - c.getValue()[1]),
                            "TotalOv", fmt(all), "TotalCol", fmt(collected), "TotalPend", fmt(all - collected)));
                }
                return wrap("TransportReport", out);
            }
            case "sms_report_app.php": {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> s : rows("sms", "school", school)) {
                    // Both s_date and e_date are needed, else nothing is listed. The range is
                    // inclusive and compared as text, which orders same-format yyyy-MM-dd dates
                    // correctly.
                    if (p.get("s_date") != null && p.get("e_date") != null && s.get("date").compareTo(p.get("s_date")) >= 0 && s.get("date").compareTo(p.get("e_date")) <= 0) {
                        out.add(s);
                    }
                }
                return wrap("SMSReportAdmin", out);
            }
            case "marks_admin_app.php": {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> s : rows("students", "school", school, "class", p.get("class"), "section", p.get("section"))) {
                    List<Map<String, String>> marks = marks(s.get("id"), p.get("exam_type"));
                    // Students with no mark in the exam are left out. grade uses total marks over
                    // total out_of, so 170 of 200 gives 85.
                    if (!marks.isEmpty()) {
                        double got = total(marks, "marks");
                        out.add(obj("name", s.get("name"), "marks", fmt(got), "grade", grade(got * 100 / total(marks, "out_of"))));
                    }
                }
                return wrap("Marks", out);
            }
            case "exam_type_app.php":
                return wrap("ExamType", rows("exams", "school", school));
            case "exam_timetable_app.php":
                return wrap("ExamTimeTable", rows("examTimetable", "school", school, "exam_type", p.get("exam_type")));
            default:
                // Any other endpoint goes to Sending, which gets no school row.
                return Sending.answer(endpoint, school, p);
        }
    }

    static List<Map<String, String>> circularFiles(String school) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> f : rows("circularFiles", "school", school)) {
            // fileUrl is made by imageUrl with kind circularFiles and the file's id; the id is
            // also kept in the row.
            out.add(obj("fileName", f.get("fileName"), "fileUrl", imageUrl("circularFiles", f.get("id")), "id", f.get("id")));
        }
        return out;
    }
}
