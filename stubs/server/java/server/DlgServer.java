// Stand-in for the app's backend: a small HTTP server (JDK com.sun.net.httpserver + fastjson) on 127.0.0.1.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the network contract: POST JSON paths answered with {"status":200,"body":{code,msg,data}},
 * multipart upload/pic, GET files/&lt;name&gt; and the two h5 pages. Session cookie DLGSESSION.
 * <p>
 * Seed accounts (data/users.json), password 123456 for all:
 * 13800000001 employee 张小明 (userid 1001, verified, login type "0"); 13900000002 enterprise 优家家政
 * (1002, verified, entid 5001, type "1"); 13700000003 agent 王经纪 (1003, isagent "1", type "1");
 * 13600000004 disabled employee (1004, login gives FORBIDDEN); 13800000005..13800000011 employees
 * 1005..1011 with coordinates (Shanghai, 1010/1011 Beijing), sex, age, height, character and credit;
 * 13900000021 enterprise 速达保洁 (1021, type "1") with credit 50, below the app's release threshold.
 */
public class DlgServer {
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("h5/agreement.html", page("用户协议", "欢迎使用打零工。注册即表示您同意遵守平台规则，如实填写个人信息，"
                + "诚信接单与发布零工。平台依法保护您的个人信息。"));
        PAGES.put("h5/insurance.html", page("保险说明", "计时零工可为零工购买意外保险，保障工作期间的意外伤害。"
                + "保费由发布方承担，保障期为零工的工作日期。"));
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Store store = new Store();

    public static void main(String[] args) throws IOException {
        DlgServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8700);
        System.out.println("DlgServer listening on http://127.0.0.1:" + server.port() + "/");
    }

    /** Starts a server on the loopback port (0 = a free port). */
    public static DlgServer start(int port) throws IOException {
        return new DlgServer(port);
    }

    private DlgServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
        byte[] in = Store.read(ex.getRequestBody()), out;
        int status = 200;
        String type = "application/json; charset=utf-8", result;
        if ("GET".equals(method) && PAGES.containsKey(path)) {
            out = PAGES.get(path).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
            result = "page";
        } else if ("GET".equals(method) && path.startsWith("files/") && store.file(path.substring(6)) != null) {
            out = store.file(path.substring(6));
            type = store.fileType(path.substring(6));
            result = out.length + " bytes";
        } else if ("POST".equals(method) && (path.equals("upload/pic") || Store.PATHS.contains(path))) {
            String code = "SUCCESS", msg = "操作成功", error = "";
            Object data = null;
            synchronized (store) {
                try {
                    data = path.equals("upload/pic") ? upload(ex, in, base) : store.handle(path, parse(in), token(ex), base);
                    if (data instanceof Store.Ok) {
                        msg = ((Store.Ok) data).msg;
                        data = ((Store.Ok) data).data;
                    }
                } catch (Store.Fail f) {
                    code = f.code;
                    msg = f.getMessage();
                } catch (RuntimeException e) {
                    code = "FAIL";
                    msg = "请求参数错误";
                    error = " (" + e + ")";
                }
                out = envelope(200, code, msg, data);
            }
            if (code.equals("SUCCESS") && (path.equals("user/login") || path.equals("user/register"))) {
                ex.getResponseHeaders().add("Set-Cookie", "DLGSESSION=" + ((JSONObject) data).getString("access_token") + "; Path=/");
            }
            result = code.equals("SUCCESS") ? code : code + " " + msg + error;
        } else {
            status = 404;
            out = envelope(404, "FAIL", "接口不存在", null);
            result = "not found";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
        System.out.println(method + " /" + path + " -> " + status + " " + result);
    }

    private static JSONObject parse(byte[] in) {
        String text = new String(in, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JSONObject();
        try {
            Object o = JSON.parse(text);
            if (o instanceof JSONObject) return (JSONObject) o;
        } catch (RuntimeException e) {
            // reported below
        }
        throw Store.fail("请求格式错误");
    }

    private static String token(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList())) {
            for (String c : header.split(";")) {
                if (c.trim().startsWith("DLGSESSION=")) return c.trim().substring(11);
            }
        }
        return null;
    }

    /** Reads the multipart fields "file" (the image) and "type" and stores the image. */
    private Object upload(HttpExchange ex, byte[] body, String base) {
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!m.find()) throw Store.fail("请选择图片");
        byte[] sep = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        String type = "", fileName = null, mime = null;
        for (int p = indexOf(body, sep, 0), next; p >= 0 && (next = indexOf(body, sep, p + sep.length)) >= 0; p = next) {
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), p);
            if (head < 0 || head > next) continue;
            String headers = new String(body, p, head - p, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            if ("file".equals(attr(headers, "[; ]name"))) {
                file = content;
                fileName = attr(headers, "filename");
                Matcher t = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
                mime = t.find() ? t.group(1) : null;
            } else if ("type".equals(attr(headers, "[; ]name"))) {
                type = new String(content, StandardCharsets.UTF_8).trim();
            }
        }
        if (file == null || file.length == 0) throw Store.fail("请选择图片");
        return store.upload(type, fileName, mime, file, base);
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int k = 0; k < part.length; k++) if (data[i + k] != part[k]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] envelope(int status, String code, String msg, Object data) {
        JSONObject env = Store.obj("status", status, "body", Store.obj("code", code, "msg", msg, "data", data));
        return JSON.toJSONString(env, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2><p>" + text + "</p></body></html>";
    }
}
