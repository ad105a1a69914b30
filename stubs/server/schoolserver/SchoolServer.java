package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the school's server, which can't be had: in-memory tables loaded from
 * school-data.json, and every endpoint the app calls doing its real work on them. It listens on
 * 127.0.0.1:443 with the self-signed certificate the build makes (target/test-tls.p12); the app's
 * JVM reaches it through -Djdk.net.hosts.file=stubs/hosts. The endpoint is the last part of the
 * path, whatever the host; the school is the school_code (or schoolCode) parameter, or the path
 * part before the endpoint in the URLs this server hands out.
 */
public class SchoolServer {

    static final String DATA = System.getProperty("school.data", "stubs/server/school-data.json");
    static final String STORE = System.getProperty("javax.net.ssl.trustStore", "target/test-tls.p12");
    static HttpsServer server;
    static Map<String, List<Map<String, String>>> db;
    static int nextId = 1000;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static synchronized void start() throws Exception {
        reset();
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(STORE)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", SchoolServer::handle);
        server.start();
    }

    /** Loads the data file again, dropping every change. */
    public static synchronized void reset() throws Exception {
        nextId = 1000;
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(DATA), StandardCharsets.UTF_8)) {
            db = GSON.fromJson(in, new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
        }
    }

    /** The rows of a table, for tests that check what a job changed. */
    public static synchronized List<Map<String, String>> table(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    static void handle(HttpExchange ex) {
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            String[] parts = path.split("/");
            String endpoint = parts[parts.length - 1];
            String school = p.containsKey("school_code") ? p.get("school_code") : p.get("schoolCode");
            if (school == null && parts.length > 2 && !parts[parts.length - 2].equals("apptest_new")) {
                school = parts[parts.length - 2];
            }
            school = school == null ? "" : school.replace("'", "");
            Object answer;
            synchronized (SchoolServer.class) {
                answer = answer(endpoint, school, p, ex);
            }
            if (answer == null) {
                return;
            }
            boolean html = answer instanceof String && ((String) answer).startsWith("<html>");
            byte[] out = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            send(ex, 200, html ? "text/html; charset=utf-8" : answer instanceof String ? "text/plain; charset=utf-8" : "application/json", out);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] out) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, String> params(HttpExchange ex) throws Exception {
        Map<String, String> p = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        String form = body.toString("UTF-8");
        for (String raw : new String[]{query, form.contains("=") && !form.trim().startsWith("{") ? form : null}) {
            if (raw == null) {
                continue;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim());
                }
            }
        }
        return p;
    }

    // ---- tables ----

    static List<Map<String, String>> rows(String table, String... filters) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : table(table)) {
            boolean keep = true;
            for (int i = 0; i < filters.length; i += 2) {
                String want = filters[i + 1];
                if (want == null || !want.equals("All") && !want.equals(row.get(filters[i]))) {
                    keep = false;
                }
            }
            if (keep) {
                out.add(row);
            }
        }
        return out;
    }

    static Map<String, String> one(String table, String... filters) {
        List<Map<String, String>> found = rows(table, filters);
        return found.isEmpty() ? null : found.get(0);
    }

    static Map<String, String> insert(String table, String... kv) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(nextId++));
        for (int i = 0; i < kv.length; i += 2) {
            row.put(kv[i], kv[i + 1]);
        }
        table(table).add(row);
        return row;
    }

    static Map<String, String> obj(Object... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], String.valueOf(kv[i + 1]));
        }
        return m;
    }

    static Map<String, Object> wrap(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String imageUrl(String kind, String id) {
        return "https://greenfield-academy.example/apptest_new/image.php?kind=" + kind + "&id=" + id;
    }

    static String grade(double percent) {
        return percent >= 90 ? "A+" : percent >= 75 ? "A" : percent >= 60 ? "B" : percent >= 45 ? "C" : "D";
    }

    static String html(String title, String[] headers, List<String[]> rows) {
        StringBuilder s = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h3>").append(title).append("</h3><table border=\"1\"><tr>");
        for (String h : headers) {
            s.append("<th>").append(h).append("</th>");
        }
        s.append("</tr>");
        for (String[] row : rows) {
            s.append("<tr>");
            for (String cell : row) {
                s.append("<td>").append(cell).append("</td>");
            }
            s.append("</tr>");
        }
        return s.append("</table></body></html>").toString();
    }

    static String name(Map<String, String> school) {
        return school == null ? "" : school.get("name");
    }

    // ---- endpoints ----

    static Object answer(String endpoint, String school, Map<String, String> p, HttpExchange ex) throws Exception {
        Map<String, String> sch = one("schools", "code", school);
        String parent = "https://greenfield-academy.example/apptest_new/" + school + "/";
        String admin = "https://app-host.example/apptest_new/" + school + "/";
        switch (endpoint) {
            case "app_login.php": {
                Map<String, String> user = one("users", "school", school, "mobile", p.get("mobile"), "password", p.get("password"));
                List<Map<String, String>> login = new ArrayList<>();
                if (user != null && sch != null && p.get("mobile") != null) {
                    Map<String, String> answer = obj("idd", user.get("idd"));
                    if (user.get("idd").equals("3") || user.get("idd").equals("5")) {
                        answer.putAll(obj("SCHOOLCODE", school, "SCHOOLNAME", name(sch), "STUDENTURL", admin + "students_app.php",
                                "STUVIEW", admin + "student_view_app.php", "STUATT", admin + "attendance_app.php", "TEACH", admin + "teachers_app.php",
                                "TEACHVI", admin + "teachers_app.php", "FEE", admin + "fee_app.php", "CONS", admin + "attendance_class_app.php",
                                "DETAIL", admin + "attendance_student_app.php", "DAILYTIMETABLEURL", admin + "timetable_app.php",
                                "SMS", admin + "sms_report_app.php", "CIRCULAR", admin + "circular_files_app.php", "TEACHERUPLOAD", admin + "gallery_admin_app.php",
                                "SMSSEND", admin + "sms_student_app.php", "circulars", admin + "circular_send_app.php", "bulksms", admin + "sms_bulk_app.php",
                                "addEvent", admin + "event_add_app.php", "updateEventApp", admin + "event_update_app.php", "deleteEventApp", admin + "event_delete_app.php",
                                "delete_img_app", admin + "gallery_delete_app.php", "delete_circulars_app", admin + "circular_files_delete_app.php",
                                "delete_assign_app", admin + "assignment_delete_app.php", "ASSIGNMENTURL", admin + "assignment_add_app.php",
                                "TEACHERVIEW", admin + "exams_page_app.php", "LOGINURL", admin + "app_login.php", "PARENTLOGINURL", parent + "app_login.php",
                                "STUDENTPROFILE", admin + "student_view_app.php", "FEEAMOUNTURL", admin + "fee_app.php"));
                    } else if (user.get("idd").equals("4")) {
                        answer.putAll(obj("id", user.get("teacher"), "SCHOOLCODE", school, "SCHOOLNAME", name(sch), "TEACHERVIEW", admin + "exams_page_app.php"));
                    } else if (one("logins", "mobile", user.get("mobile")) == null) {
                        insert("logins", "mobile", user.get("mobile"), "school", school, "date", today());
                    }
                    login.add(answer);
                }
                return wrap("login", login);
            }
            case "app_testingRegisterjson.php": {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> s : rows("students", "school", school, "parent", p.get("phoneNum"))) {
                    out.add(obj("id", s.get("id"), "first_name", s.get("name"), "class", s.get("class"), "section", s.get("section"),
                            "final_file", imageUrl("students", s.get("id"))));
                }
                return wrap("studentId", out);
            }
            case "json_code.php": {
                List<Map<String, String>> out = new ArrayList<>();
                if (sch != null) {
                    out.add(obj("scode", school, "sname", name(sch), "loginurl", parent + "app_login.php", "id", school,
                            "loginPageUrl", parent + "app_login.php", "studentProfileUrl", parent + "student_view_app.php",
                            "studentattendaceurl", parent + "attendance_app.php", "assigmentPageUrl", parent + "assignment_app.php",
                            "circulars", parent + "circulars_app.php", "notesbyteacher", parent + "assignment_img_app.php",
                            "dailytimetable", parent + "timetable_app.php", "gallery", parent + "gallery_app.php",
                            "examtimetable", parent + "exam_timetable_app.php", "exammarks", parent + "exam_marks_app.php",
                            "app_exam", parent + "exam_marks_student_app.php", "leaverequest", parent + "leave_app.php",
                            "leaveall", parent + "leave_app.php", "appointmentreq", parent + "appointment_app.php",
                            "appointmentall", parent + "appointment_app.php", "assignmentImg", parent + "assignment_img_app.php"));
                }
                return wrap("school", out);
            }
            case "teacher_notification_app.php": {
                List<Map<String, String>> out = new ArrayList<>();
                for (Map<String, String> n : rows("notifications", "teacher", p.get("id"))) {
                    out.add(obj("message", n.get("message"), "id", n.get("id")));
                }
                return wrap("Notification", out);
            }
            case "image.php": {
                Map<String, String> row = one(p.get("kind"), "id", p.get("id"));
                String data = row == null ? null : row.containsKey("image") ? row.get("image") : row.containsKey("file") ? row.get("file") : row.get("photo");
                if (data == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/octet-stream", Base64.getDecoder().decode(data));
                }
                return null;
            }
            case "dp.php": {
                Map<String, String> student = one("students", "id", p.get("id"));
                if (student == null || p.get("image") == null) {
                    return wrap("response", "Student not found");
                }
                Base64.getDecoder().decode(p.get("image"));
                student.put("photo", p.get("image"));
                return wrap("response", "Image uploaded");
            }
            default:
                return Endpoints.answer(endpoint, school, sch, p);
        }
    }
}
