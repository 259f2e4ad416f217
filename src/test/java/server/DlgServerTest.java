package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The backend stand-in's rules, over HTTP on a free port. */
public class DlgServerTest {
    private static DlgServer server;
    /**
     * The original System.out; restored in stop and written through by TeeStream.
     */
    private static PrintStream out;
    /**
     * Grows with everything printed during the class; smsCode scans it all.
     */
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeClass
    public static void start() throws IOException {
        // Saved before the swap because TeeStream writes through out.
        out = System.out;
        // UTF-8 here matches the decoding in smsCode.
        System.setOut(new PrintStream(new TeeStream(), true, "UTF-8"));
        // Port 0 lets the system choose a free port; Client reads the bound one from
        // server.port().
        server = DlgServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
        System.setOut(out);
    }

    @Test
    public void codeIsCheckedAndUsedOnce() throws IOException {
        Client c = new Client();
        // Registering before any send fails on the code check.
        assertFail(c.call("user/register", "phone", "13811110001", "type", "0", "code", "123456"), "验证码错误");
        assertOk(c.call("sms/send", "phone", "13811110001", "type", "1"));
        String code = smsCode("13811110001");
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertFail(c.call("user/register", "phone", "13811110001", "type", "0", "code", wrong), "验证码错误");
        // New accounts start unaudited and not agents.
        JSONObject bean = assertOk(c.call("user/register", "phone", "13811110001", "type", "0", "code", code)).getJSONObject("data");
        assertEquals("0", bean.getString("paudit"));
        assertEquals("0", bean.getString("isagent"));
        // The code was used up by register, so reset with it fails even though the password is
        // valid.
        assertFail(c.call("user/reset", "phone", "13811110001", "psd", "abcdef", "code", code), "验证码错误");
        assertOk(c.call("sms/send", "phone", "13811110001", "type", "0"));
        // The short password fails while the fresh code is unused; the next line reads that same
        // last code and succeeds, so the length check runs before the code is consumed.
        assertFail(c.call("user/reset", "phone", "13811110001", "psd", "abc", "code", smsCode("13811110001")), "请输入6-16位密码");
        assertOk(c.call("user/reset", "phone", "13811110001", "psd", "abcdef", "code", smsCode("13811110001")));
        assertOk(c.call("user/login", "phone", "13811110001", "password", "abcdef", "clienttype", "0"));
    }

    @Test
    public void duplicatePhoneCannotRegister() throws IOException {
        Client c = new Client();
        // 13800000001 is seeded; the duplicate message wins over the never-sent code 123456, so
        // the phone check comes first.
        assertFail(c.call("user/register", "phone", "13800000001", "type", "0", "code", "123456"), "该手机号已注册");
        assertOk(c.call("sms/send", "phone", "13811110002", "type", "1"));
        assertOk(c.call("user/register", "phone", "13811110002", "type", "1", "code", smsCode("13811110002")));
        assertOk(c.call("sms/send", "phone", "13811110002", "type", "1"));
        // A phone registered as one type cannot register again as the other, even with a valid
        // fresh code.
        assertFail(c.call("user/register", "phone", "13811110002", "type", "0", "code", smsCode("13811110002")), "该手机号已注册");
    }

    @Test
    public void loginErrors() throws IOException {
        Client c = new Client();
        // Unknown phone and wrong password share one message.
        assertFail(c.call("user/login", "phone", "13811119999", "password", "123456", "clienttype", "0"), "账号或密码错误");
        assertFail(c.call("user/login", "phone", "13800000001", "password", "654321", "clienttype", "0"), "账号或密码错误");
        // A frozen account gets its own code, FORBIDDEN, rather than FAIL.
        JSONObject frozen = c.call("user/login", "phone", "13600000004", "password", "123456", "clienttype", "0");
        assertEquals("FORBIDDEN", frozen.getString("code"));
        assertEquals("账号已被冻结，请联系客服", frozen.getString("msg"));
        // The seeded agent logs in with clienttype 1, and the reply sets the session cookie.
        JSONObject bean = assertOk(c.call("user/login", "phone", "13700000003", "password", "123456", "clienttype", "1")).getJSONObject("data");
        assertEquals("1", bean.getString("isagent"));
        assertNotNull(c.cookie);
    }

    @Test
    public void jobListFiltersSortsAndPages() throws IOException {
        Client c = new Client();
        // Two pages of size 2 under one filter and ascending price: the last of page 0 must not
        // cost more than the first of page 1 and must be a different job, so paging keeps the
        // order without overlap there.
        JSONArray first = list(c.call("job/list", "pageIndex", 0, "pageSize", 2, "province_name", "上海市", "sort_field", "sort_price", "sort_order", "asc"));
        JSONArray second = list(c.call("job/list", "pageIndex", 1, "pageSize", 2, "province_name", "上海市", "sort_field", "sort_price", "sort_order", "asc"));
        assertEquals(2, first.size());
        assertEquals(2, second.size());
        assertTrue(price(first.getJSONObject(1)) <= price(second.getJSONObject(0)));
        assertFalse(first.getJSONObject(1).getString("id").equals(second.getJSONObject(0).getString("id")));
        // Without a sort field the list comes newest first; create_time strings compare in time
        // order when they share one format.
        JSONArray all = list(c.call("job/list", "pageIndex", 0, "pageSize", 50));
        for (int i = 1; i < all.size(); i++) {
            assertTrue(all.getJSONObject(i - 1).getString("create_time").compareTo(all.getJSONObject(i).getString("create_time")) >= 0);
        }
        // Job 2011 is left out of the default list.
        assertFalse(all.toJSONString().contains("\"2011\""));
        // post_type takes a comma-separated list of types; 2001 comes first.
        assertEquals("2001", list(c.call("job/list", "post_type", "job.baojie_2,job.weixiu_2")).getJSONObject(0).getString("id"));
        // The online filter includes 2004, and each job it returns has an empty work address.
        JSONArray online = list(c.call("job/list", "sift_online_job", 1, "pageSize", 50));
        assertTrue(online.toJSONString().contains("\"2004\""));
        for (Object o : online) assertEquals("", ((JSONObject) o).getString("work_address"));
        // Text search finds one job, and adding is_allow_agent leaves none.
        assertEquals(1, list(c.call("job/list", "query_text", "家教")).size());
        assertEquals(0, list(c.call("job/list", "query_text", "家教", "is_allow_agent", 1)).size());
        // With a minimum of 150 and wage accounting, every listed price is at least 150.
        for (Object o : list(c.call("job/list", "price", 150, "cost_accounting_type", 1))) assertTrue(price((JSONObject) o) >= 150);
    }

    @Test
    public void applyCreatesOrderOnce() throws IOException {
        Client employee = login("13800000009", "0"), owner = login("13900000002", "1");
        // The apply reply's data is the new order id, which the owner then sees first under status
        // 10 for employee 1009, along with a message jumping to job management.
        String id = assertOk(employee.call("order/apply", "jobId", "2005", "operCode", "OPER_ORDER_APPLY_CODE", "workTimeIndex", "0")).getString("data");
        assertTrue(employee.call("job/detail", "id", "2005").getJSONObject("data").getBooleanValue("is_apply"));
        assertFail(employee.call("order/apply", "jobId", "2005", "operCode", "OPER_ORDER_APPLY_CODE", "workTimeIndex", "0"), "您已报名");
        JSONArray orders = owner.call("order/employee_list", "status", 10, "pageIndex", 0, "pageSize", 10).getJSONArray("data");
        assertEquals(id, orders.getJSONObject(0).getString("id"));
        assertEquals("1009", orders.getJSONObject(0).getString("employee_id"));
        assertEquals("oddJobs_manage", owner.call("message/list", "pageIndex", 0, "pageSize", 10).getJSONArray("data").getJSONObject(0).getString("jump_target"));
    }

    @Test
    public void releaseAndModifyOwnJobsOnly() throws IOException {
        Client owner = login("13900000002", "1"), agent = login("13700000003", "1");
        // A complete job body; each call below works on a clone so fields like orderId do not leak
        // into later calls.
        JSONObject job = JSON.parseObject("{\"task_title\":\"临时搬运\",\"post_type\":\"job.banjia_2\",\"recruit_number\":2,"
                + "\"cost_accounting_type\":1,\"price_wage\":120,\"job_meter_unit_wage\":1,\"start_date\":\"2027-01-05\","
                + "\"end_date\":\"2027-01-06\",\"job_time\":[{\"work_shift\":\"白班\",\"start_time\":\"09:00:00\",\"end_time\":\"17:00:00\"}],"
                + "\"checker\":\"周经理\",\"checker_phone\":\"13900000002\",\"sex\":3,\"is_allow_agent\":1}");
        // Zero recruits is rejected.
        assertFail(owner.post("job/release", ((JSONObject) job.clone()).fluentPut("recruit_number", 0)), "请输入零工人数");
        // Release answers with an array of ids; the new job starts with audit_status 1.
        String id = assertOk(owner.post("job/release", job)).getJSONArray("data").getString(0);
        assertEquals("1", owner.call("job/detail", "id", id).getJSONObject("data").getString("audit_status"));
        // The agent may not modify the owner's job; the owner may, and the detail then shows the
        // new title.
        assertFail(agent.post("job/modify", ((JSONObject) job.clone()).fluentPut("orderId", id)), "只能修改自己发布的零工");
        assertOk(owner.post("job/modify", ((JSONObject) job.clone()).fluentPut("orderId", id).fluentPut("task_title", "周末搬运")));
        assertEquals("周末搬运", owner.call("job/detail", "id", id).getJSONObject("data").getString("task_title"));
    }

    @Test
    public void sessionRequired() throws IOException {
        Client c = new Client();
        assertEquals("NOT_LOGIN", c.call("user/count").getString("code"));
        // An unknown session cookie is treated as no session.
        c.cookie = "DLGSESSION=nope";
        assertEquals("NOT_LOGIN", c.call("order/apply", "jobId", "2001").getString("code"));
        // job/detail answers without a session, so the malformed body gets the format error rather
        // than NOT_LOGIN.
        assertEquals("请求格式错误", c.raw("job/detail", "{oops").getString("msg"));
        // Read through status because raw would try to read and parse a body.
        assertEquals(404, c.status("user/unknown"));
    }

    // ---- helpers

    private static Client login(String phone, String type) throws IOException {
        Client c = new Client();
        assertOk(c.call("user/login", "phone", phone, "password", "123456", "clienttype", type));
        return c;
    }

    private static JSONObject assertOk(JSONObject body) {
        // The server's msg is the assertion message, so a failure shows the reason the server
        // gave.
        assertEquals(body.getString("msg"), "SUCCESS", body.getString("code"));
        return body;
    }

    private static void assertFail(JSONObject body, String msg) {
        assertEquals("FAIL", body.getString("code"));
        assertEquals(msg, body.getString("msg"));
    }

    private static JSONArray list(JSONObject body) {
        return assertOk(body).getJSONObject("data").getJSONArray("list");
    }

    private static double price(JSONObject job) {
        // Accounting type 2 is priced by commission, any other by wage.
        return Double.parseDouble("2".equals(job.getString("cost_accounting_type")) ? job.getString("price_commission") : job.getString("price_wage"));
    }

    /** The last code the SMS stand-in logged for the phone. */
    private static String smsCode(String phone) {
        // Keeps the last match, so after several sends for one phone the newest code wins; null if
        // none was printed.
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d{6})").matcher(new String(log.toByteArray(), StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** Copies System.out into the log. */
    private static class TeeStream extends OutputStream {
        @Override
        public synchronized void write(int b) {
            out.write(b);
            log.write(b);
        }
    }

    /** One app: keeps the session cookie. */
    private static class Client {
        /**
         * The name=value of the last Set-Cookie, sent on every later request.
         */
        String cookie;

        JSONObject call(String path, Object... kv) throws IOException {
            // Arguments alternate key and value, as every call here passes them.
            return post(path, Store.obj(kv));
        }

        JSONObject post(String path, JSONObject body) throws IOException {
            return raw(path, body.toJSONString());
        }

        JSONObject raw(String path, String body) throws IOException {
            HttpURLConnection con = open(path);
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            con.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            // Reading a header sends the request and waits for the reply, so the body must be
            // written first.
            String set = con.getHeaderField("Set-Cookie");
            // Only the part before the first semicolon is kept, dropping cookie attributes.
            if (set != null) cookie = set.split(";")[0];
            JSONObject reply = JSON.parseObject(new String(Store.read(con.getInputStream()), StandardCharsets.UTF_8));
            // The envelope status is 200 here even when the body code is FAIL or NOT_LOGIN.
            assertEquals(200, reply.getIntValue("status"));
            return reply.getJSONObject("body");
        }

        int status(String path) throws IOException {
            HttpURLConnection con = open(path);
            con.setDoOutput(true);
            con.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
            // Only the response code is read, since for a 404 getInputStream would throw.
            return con.getResponseCode();
        }

        private HttpURLConnection open(String path) throws IOException {
            HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
            con.setRequestMethod("POST");
            if (cookie != null) con.setRequestProperty("Cookie", cookie);
            return con;
        }
    }
}
