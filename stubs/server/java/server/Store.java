// Stand-in for the app's backend: in-memory state (users, jobs, orders, messages, codes, sessions) and its rules.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/** The backend's state and rules; every public entry is synchronized. */
class Store {
    static final Set<String> AUTH = new HashSet<>(Arrays.asList("user/location", "user/count", "user/phone",
            "job/release", "job/modify", "job/agent_share", "collect/add", "collect/cancel", "share/create",
            "order/apply", "order/invite", "employee/near", "employee/history", "order/employee_list", "job/mine",
            "order/operate", "message/list", "message/read", "user/set_psd"));
    static final Set<String> PATHS = new HashSet<>(Arrays.asList("app/version", "sms/send", "user/register",
            "user/login", "user/reset", "city/list", "category/list", "job/list", "job/detail", "share/job",
            "share/service"));

    static {
        PATHS.addAll(AUTH);
    }

    /** A broken rule: code FAIL, NOT_LOGIN or FORBIDDEN and the message to show. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply with its own message. */
    static class Ok {
        final String msg;
        final Object data;

        Ok(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> jobs = new LinkedHashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Set<String>> collects = new HashMap<>();
    private final Map<String, JSONObject> shares = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final JSONArray categories = (JSONArray) load("categories.json");
    private final Object cities = load("cities.json");
    private final SecureRandom random = new SecureRandom();
    private int nextId = 6001;

    Store() {
        JSONObject u = (JSONObject) load("users.json"), j = (JSONObject) load("jobs.json");
        for (Object o : u.getJSONArray("users")) users.put(((JSONObject) o).getString("userid"), (JSONObject) o);
        for (Object o : j.getJSONArray("jobs")) jobs.put(((JSONObject) o).getString("id"), (JSONObject) o);
        for (Object o : j.getJSONArray("orders")) orders.add((JSONObject) o);
        for (Object o : u.getJSONArray("messages")) {
            JSONObject m = (JSONObject) o;
            message(users.get(m.getString("userid")), m.getString("jump_target"), m.getString("title"),
                    m.getString("content"), jobs.get(m.getString("jobid")));
        }
        for (int i = 0; i < categories.size(); i++) {
            JSONObject c = categories.getJSONObject(i);
            for (Object o : c.getJSONArray("children")) {
                ((JSONObject) o).put("firstCcode", c.getString("ccode"));
                ((JSONObject) o).put("position", i);
            }
        }
    }

    /** Answers a POST path of PATHS for the session token (may be null); base is the server's URL. */
    synchronized Object handle(String path, JSONObject b, String token, String base) {
        JSONObject me = token == null ? null : users.get(sessions.get(token));
        String uid = me == null ? null : uid(me);
        if (AUTH.contains(path) && me == null) throw new Fail("NOT_LOGIN", "请先登录");
        switch (path) {
            case "app/version":
                JSONObject v = obj("download", base + "files/dlg.apk", "currversion", "2.1.0",
                        "newVersionRemark", "修复已知问题", "isforce", "0");
                return obj("version", v);
            case "sms/send":
                return sendCode(b);
            case "user/register":
                return register(b);
            case "user/login":
                return login(b);
            case "user/reset":
                return reset(b);
            case "user/set_psd":
                me.put("password", password(b));
                return new Ok("密码设置成功", null);
            case "city/list":
                return cities;
            case "category/list":
                return "j".equals(s(b, "type")) || s(b, "type").isEmpty() ? categories : new JSONArray();
            case "job/list":
                return jobList(b, uid);
            case "job/detail":
                return jobView(job(s(b, "id")), uid);
            case "job/mine":
                return myJobs(b, uid);
            case "share/job":
            case "share/service":
                return shareLookup(path.equals("share/job"), s(b, "sharekey"), uid);
            case "user/location":
                if (!s(b, "userId").isEmpty() && !s(b, "userId").equals(uid)) throw fail("用户不匹配");
                me.put("latitude", b.getDouble("latitude"));
                me.put("longitude", b.getDouble("longitude"));
                return new Ok("位置已更新", null);
            case "user/count":
                int count = 0;
                for (JSONObject j : jobs.values()) if (uid.equals(j.getString("userid"))) count++;
                return obj("jobcount", "" + count, "employeecount", "" + employeesOf(uid).size());
            case "user/phone":
                JSONObject u = users.get(s(b, "userId"));
                if (u == null) throw fail("用户不存在");
                return obj("phone", u.getString("phone"));
            case "job/release":
                return release(b, uid);
            case "job/modify":
                return modify(b, uid);
            case "job/agent_share":
                return agentShare(b, me);
            case "collect/add":
            case "collect/cancel":
                job(s(b, "id"));
                Set<String> set = collects.computeIfAbsent(uid, k -> new HashSet<>());
                if (path.equals("collect/add")) set.add(s(b, "id"));
                else set.remove(s(b, "id"));
                return null;
            case "share/create":
                return share(s(b, "id"), s(b, "type"), uid, base);
            case "order/apply":
                return apply(b, me);
            case "order/invite":
                return invite(b, me);
            case "employee/near":
            case "employee/history":
                return employees(b, me, path.equals("employee/history"));
            case "order/employee_list":
                return employeeOrders(b, uid);
            case "order/operate":
                return operate(b, uid);
            case "message/list":
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject m : messages) if (uid.equals(m.getString("userid"))) mine.add(0, m);
                return page(mine, b);
            default: // message/read
                for (JSONObject m : messages) {
                    if (uid.equals(m.getString("userid")) && m.getString("id").equals(s(b, "id"))) {
                        m.put("is_read", "1");
                        return null;
                    }
                }
                throw fail("消息不存在");
        }
    }

    // ---- codes and accounts

    private Object sendCode(JSONObject b) {
        String phone = phone(b);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, "" + (System.currentTimeMillis() + 5 * 60000L)});
        System.out.println("SMS code for " + phone + ": " + code);
        return new Ok("验证码已发送", null);
    }

    /** Checks and uses up the code sent to the phone. */
    private void useCode(String phone, String code) {
        String[] c = codes.get(phone);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis() || !c[0].equals(code)) {
            throw fail("验证码错误");
        }
        codes.remove(phone);
    }

    private Object register(JSONObject b) {
        String phone = phone(b), type = s(b, "type");
        if (!type.equals("0") && !type.equals("1")) throw fail("注册类型错误");
        if (byPhone(phone) != null) throw fail("该手机号已注册");
        useCode(phone, s(b, "code"));
        JSONObject u = obj("userid", id(), "phone", phone, "role", type.equals("0") ? 1 : 3, "isagent", "0",
                "paudit", "0", "entid", "0", "name", "", "nickname", "用户" + phone.substring(7), "sex", "",
                "credit", 100, "character", "");
        users.put(uid(u), u);
        message(u, "msg_detail", "欢迎使用打零工", "注册成功，完善资料后即可开始接单或发布零工。", null);
        return session(u);
    }

    private Object login(JSONObject b) {
        JSONObject u = byPhone(s(b, "phone"));
        if (u == null || !s(b, "password").equals(u.getString("password"))) throw fail("账号或密码错误");
        if (u.getBooleanValue("disabled")) throw new Fail("FORBIDDEN", "账号已被冻结，请联系客服");
        String type = s(b, "clienttype");
        if (!type.isEmpty() && !type.equals(clientType(u))) throw fail(type.equals("0") ? "该账号为企业账号，请使用企业登录" : "该账号为个人账号，请使用个人登录");
        return session(u);
    }

    /** Opens a session for the user and returns its LoginInPyBean. */
    private JSONObject session(JSONObject u) {
        byte[] t = new byte[16];
        random.nextBytes(t);
        StringBuilder token = new StringBuilder();
        for (byte x : t) token.append(String.format("%02x", x));
        sessions.put(token.toString(), uid(u));
        return obj("access_token", token.toString(), "userid", uid(u), "paudit", s(u, "paudit"), "entid", s(u, "entid"),
                "isagent", s(u, "isagent"), "name", s(u, "name"), "nickname", s(u, "nickname"), "sex", s(u, "sex"),
                "credit", s(u, "credit"), "app_call_phone", "1");
    }

    private Object reset(JSONObject b) {
        JSONObject u = byPhone(phone(b));
        if (u == null) throw fail("该手机号未注册");
        String psd = password(b);
        useCode(s(u, "phone"), s(b, "code"));
        u.put("password", psd);
        return new Ok("密码重置成功", null);
    }

    /** The request's new password, 6 to 16 characters. */
    private String password(JSONObject b) {
        String psd = s(b, "psd");
        if (psd.length() < 6 || psd.length() > 16) throw fail("请输入6-16位密码");
        return psd;
    }

    // ---- jobs

    private JSONObject job(String id) {
        JSONObject j = jobs.get(id);
        if (j == null) throw fail("零工不存在");
        return j;
    }

    /** The job as OddJobDetailBean (numbers as strings) for the user uid (may be null). */
    private JSONObject jobView(JSONObject j, String uid) {
        JSONObject v = new JSONObject(true);
        for (Map.Entry<String, Object> e : j.entrySet()) {
            if (!e.getKey().startsWith("_")) v.put(e.getKey(), e.getValue() instanceof Number ? str(e.getValue()) : e.getValue());
        }
        JSONObject owner = users.get(j.getString("userid"));
        v.put("clienttype", clientType(owner));
        v.put("logo", s(owner, "avatarpath"));
        v.put("name", s(owner, "name"));
        v.put("nickname", s(owner, "nickname"));
        v.put("credit", s(owner, "credit"));
        v.put("job_meter_unit_wage_name", i(j, "job_meter_unit_wage", 1) == 2 ? "元/时" : "元/天");
        int unit = i(j, "job_meter_unit_commission", 1);
        v.put("job_meter_unit_commission_name", unit == 3 ? "元" : unit == 2 ? "元/次" : "元/件");
        v.put("order_taking_user_number", "" + ordersOf(j).size());
        v.put("surplus_recruit_number", "" + surplus(j));
        v.put("is_collect", uid != null && collects.getOrDefault(uid, Collections.<String>emptySet()).contains(j.getString("id")));
        v.put("is_apply", uid != null && order(j.getString("id"), uid) != null);
        JSONObject agent = j.getJSONObject("_agent");
        if (agent != null) {
            JSONObject a = users.get(agent.getString("userid"));
            v.put("agenter_detail", obj("userid", uid(a), "logo", s(a, "avatarpath"), "name", s(a, "name"), "credit", s(a, "credit")));
        }
        return v;
    }

    private Object jobList(JSONObject b, String uid) {
        Set<String> types = new HashSet<>(Arrays.asList(s(b, "post_type").split(",")));
        types.remove("");
        String q = s(b, "query_text"), province = s(b, "province_name"), city = s(b, "city_name");
        Integer online = b.getInteger("sift_online_job"), type = b.getInteger("cost_accounting_type"),
                sex = b.getInteger("sex"), insurance = b.getInteger("is_buy_insurance"), price = b.getInteger("price");
        boolean agent = i(b, "is_allow_agent", 0) == 1 || i(b, "agent_type", 0) == 1;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject j : jobs.values()) {
            if ("3".equals(j.getString("audit_status"))
                    || !types.isEmpty() && !types.contains(s(j, "post_type")) && !types.contains(s(j, "first_post_type"))
                    || !(s(j, "task_title") + s(j, "task_description") + s(j, "post_type_name")).contains(q)
                    || !inArea(province, s(j, "province_name")) || !inArea(city, s(j, "city_name"))
                    || online != null && (online == 1) != s(j, "work_address").isEmpty()
                    || type != null && type != i(j, "cost_accounting_type", 0)
                    || sex != null && sex != i(j, "sex", 3)
                    || insurance != null && insurance != i(j, "is_buy_insurance", 0)
                    || price != null && sortPrice(j) < price
                    || agent && i(j, "is_allow_agent", 0) != 1) {
                continue;
            }
            list.add(j);
        }
        String field = s(b, "sort_field");
        Comparator<JSONObject> c = field.equals("sort_price") ? Comparator.comparingDouble(this::sortPrice)
                : field.equals("credit_count") ? Comparator.comparingDouble(j -> users.get(j.getString("userid")).getDoubleValue("credit"))
                : Comparator.comparing((Function<JSONObject, String>) j -> s(j, "create_time"));
        c = c.thenComparing(j -> Long.parseLong(j.getString("id")));
        list.sort("asc".equals(s(b, "sort_order")) ? c : c.reversed());
        List<JSONObject> views = new ArrayList<>();
        for (Object j : page(list, b)) views.add(jobView((JSONObject) j, uid));
        return obj("list", views);
    }

    /** The user's own jobs, newest first, of the state status (0 = all), as a job/list page. */
    private Object myJobs(JSONObject b, String uid) {
        int status = i(b, "status", 0);
        List<JSONObject> views = new ArrayList<>(), list = new ArrayList<>();
        for (JSONObject j : jobs.values()) {
            if (uid.equals(j.getString("userid")) && (status == 0 || status == state(j))) list.add(0, j);
        }
        for (Object j : page(list, b)) views.add(jobView((JSONObject) j, uid));
        return obj("list", views);
    }

    /** 2 进行中 while an order is in progress, else 3 已结束 once one was completed (or evaluated), else 1 招募中. */
    private int state(JSONObject j) {
        int state = 1;
        for (JSONObject o : ordersOf(j)) {
            if (o.getIntValue("status") == 20) return 2;
            if (o.getIntValue("status") == 30 || o.getIntValue("status") == 40) state = 3;
        }
        return state;
    }

    /** An area filter matches when either name is empty or one starts with the other ("上海" / "上海市"). */
    private static boolean inArea(String filter, String value) {
        return value.startsWith(filter) || filter.startsWith(value);
    }

    private double sortPrice(JSONObject j) {
        return j.getDoubleValue(i(j, "cost_accounting_type", 1) == 2 ? "price_commission" : "price_wage");
    }

    private Object release(JSONObject b, String uid) {
        JSONObject j = checkJob(b);
        String id = id();
        j.put("id", id);
        j.put("userid", uid);
        j.put("create_time", now());
        jobs.put(id, j);
        return Collections.singletonList(id);
    }

    private Object modify(JSONObject b, String uid) {
        JSONObject old = job(s(b, "orderId"));
        if (!uid.equals(old.getString("userid"))) throw fail("只能修改自己发布的零工");
        JSONObject j = checkJob(b);
        for (String k : new String[]{"id", "userid", "create_time", "_agent"}) {
            if (old.containsKey(k)) j.put(k, old.get(k));
        }
        jobs.put(j.getString("id"), j);
        return null;
    }

    /** Validates a ReleaseOddJobBean and returns the job to store (in review, not rejected). */
    private JSONObject checkJob(JSONObject b) {
        JSONObject j = new JSONObject(true);
        for (Map.Entry<String, Object> e : b.entrySet()) {
            if (e.getValue() != null && !e.getKey().startsWith("_") && !e.getKey().equals("orderId")) j.put(e.getKey(), e.getValue());
        }
        String postType = s(j, "post_type");
        int type = i(j, "cost_accounting_type", 0);
        if (postType.isEmpty()) throw fail("请选择零工类型");
        if (postType.equals("rm")) {
            if (j.getDoubleValue("price_commission") <= 0) throw fail("请选择报酬金额");
            if (s(j, "company_name").isEmpty()) throw fail("请输入对方公司名称");
            if (s(j, "company_short_name").isEmpty()) throw fail("请输入对方公司简称");
            if (s(j, "contact_name").isEmpty() && s(j, "company_duty").isEmpty()) throw fail("请输入想认识的人姓名或职位");
            if (s(j, "task_title").isEmpty()) {
                j.put("task_title", "认识" + s(j, "company_short_name") + "的" + (s(j, "company_duty").isEmpty() ? s(j, "contact_name") : s(j, "company_duty")));
            }
            type = 2;
            j.put("recruit_number", Math.max(1, i(j, "recruit_number", 0)));
        } else {
            boolean volunteer = postType.equals("zyz");
            JSONArray times = j.getJSONArray("job_time");
            if (s(j, "task_title").length() < 2 || s(j, "task_title").length() > 10) throw fail("零工名称需要2~10个字");
            if (i(j, "recruit_number", 0) <= 0) throw fail("请输入零工人数");
            if (type < 1 || type > 3) throw fail("请选择计价方式");
            if (!volunteer && type != 2 && j.getDoubleValue("price_wage") <= 0) throw fail("请输入报酬金额");
            if (!volunteer && type != 1 && j.getDoubleValue("price_commission") <= 0) throw fail("请输入提成金额");
            if (type != 2 && (times == null || times.isEmpty())) throw fail("请添加上班时段");
            if (s(j, "start_date").isEmpty() || s(j, "end_date").isEmpty()) throw fail("请选择工作日期");
            if (s(j, "end_date").compareTo(s(j, "start_date")) < 0) throw fail("结束日期不能早于开始日期");
            if (s(j, "checker").isEmpty()) throw fail("请输入真实姓名");
            if (!s(j, "checker_phone").matches("1\\d{10}")) throw fail("电话格式不正确，请重新输入");
        }
        j.put("cost_accounting_type", type);
        if (i(j, "sex", 0) != 1 && i(j, "sex", 0) != 2) j.put("sex", 3);
        for (String k : new String[]{"start_date", "end_date", "work_address", "tip"}) j.put(k, s(j, k));
        j.put("audit_status", "1");
        j.put("reject_cause", "");
        return j;
    }

    private Object agentShare(JSONObject b, JSONObject me) {
        if (i(me, "role", 0) != 4) throw fail("只有经纪人可以转单");
        JSONObject j = job(s(b, "jobId"));
        if (i(j, "is_allow_agent", 0) != 1) throw fail("该零工不允许经纪人转单");
        j.put("_agent", obj("userid", uid(me)));
        message(users.get(j.getString("userid")), "msg_detail", "零工已转单", name(me) + "转发了您的零工「" + s(j, "task_title") + "」", j);
        return new Ok("转单成功", null);
    }

    // ---- shares

    private Object share(String id, String type, String uid, String base) {
        if (type.equals("j")) job(id);
        String key = null;
        for (Map.Entry<String, JSONObject> e : shares.entrySet()) {
            JSONObject s = e.getValue();
            if (s.getString("userid").equals(uid) && s.getString("type").equals(type) && s.getString("id").equals(id)) key = e.getKey();
        }
        if (key == null) {
            key = Long.toString(Math.abs(random.nextLong()), 36);
            shares.put(key, obj("userid", uid, "type", type, "id", id));
        }
        String page = type.equals("j") ? "job/index.html" : "service/index.html";
        return obj("sharelink", base + page + "?sharekey=" + key, "wechat_xcx_share_bg", "share_bg.png");
    }

    private Object shareLookup(boolean job, String key, String uid) {
        JSONObject s = shares.get(key);
        if (s == null || job != s.getString("type").equals("j")) throw fail("分享已失效");
        JSONObject inviter = obj("inviter", s.getString("userid"), "clienttype", clientType(users.get(s.getString("userid"))));
        if (job) return obj("job_data", jobView(job(s.getString("id")), uid), "inviter_data", inviter);
        return obj("service_data", obj("id", s.getString("id")), "inviter_data", inviter);
    }

    // ---- orders and employees

    private JSONObject order(String jobId, String employeeId) {
        for (JSONObject o : orders) {
            if (o.getString("job_id").equals(jobId) && o.getString("employee_id").equals(employeeId)) return o;
        }
        return null;
    }

    private List<JSONObject> ordersOf(JSONObject j) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : orders) if (o.getString("job_id").equals(j.getString("id"))) l.add(o);
        return l;
    }

    private int surplus(JSONObject j) {
        return Math.max(0, i(j, "recruit_number", 0) - ordersOf(j).size());
    }

    /** Ids of the employees who have orders on the user's jobs. */
    private Set<String> employeesOf(String uid) {
        Set<String> ids = new HashSet<>();
        for (JSONObject o : orders) if (uid.equals(jobs.get(o.getString("job_id")).getString("userid"))) ids.add(o.getString("employee_id"));
        return ids;
    }

    private JSONObject newOrder(JSONObject j, JSONObject employee, String source) {
        JSONObject o = obj("id", id(), "job_id", j.getString("id"), "employee_id", uid(employee), "status", 10, "source", source);
        orders.add(o);
        return o;
    }

    private Object apply(JSONObject b, JSONObject me) {
        JSONObject j = job(s(b, "jobId"));
        if (uid(me).equals(j.getString("userid"))) throw fail("不能报名自己发布的零工");
        if (order(j.getString("id"), uid(me)) != null) throw fail("您已报名");
        if (surplus(j) <= 0) throw fail("该零工名额已满");
        JSONObject o = newOrder(j, me, "apply");
        message(users.get(j.getString("userid")), "oddJobs_manage", "新的报名", name(me) + "报名了您的零工「" + s(j, "task_title") + "」", j);
        return o.getString("id");
    }

    private Object invite(JSONObject b, JSONObject me) {
        JSONObject j = job(s(b, "taskId"));
        if (!uid(me).equals(j.getString("userid"))) throw fail("只能邀请雇员参加自己发布的零工");
        List<JSONObject> to = new ArrayList<>();
        JSONArray ids = b.getJSONArray("employeeUserIds");
        for (Object id : ids == null ? new JSONArray() : ids) {
            JSONObject u = users.get(String.valueOf(id));
            if (u != null && i(u, "role", 0) == 1 && order(j.getString("id"), uid(u)) == null && !to.contains(u)) to.add(u);
        }
        if (to.isEmpty()) throw fail("请选择未邀请过的雇员");
        if (to.size() > surplus(j)) throw fail("该零工剩余名额不足");
        for (JSONObject u : to) {
            newOrder(j, u, "invite");
            message(u, "oddJobs_agree", "零工邀请", name(me) + "邀请您参加零工「" + s(j, "task_title") + "」", j);
        }
        String msg = "已邀请" + to.size() + "人";
        return new Ok(msg, msg);
    }

    private Object employees(JSONObject b, JSONObject me, boolean history) {
        double lng = b.getDoubleValue("x_coordinate"), lat = b.getDoubleValue("y_coordinate");
        Set<String> hired = history ? employeesOf(uid(me)) : null;
        String jobId = s(b, "jobid"), q = s(b, "query_text");
        boolean debar = i(b, "is_debar_invite_employees", 0) == 1;
        Integer sex = b.getInteger("sex");
        Set<String> characters = new HashSet<>();
        JSONArray chars = b.getJSONArray("characters");
        if (chars != null) for (Object c : chars) characters.add(String.valueOf(c));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : users.values()) {
            if (i(u, "role", 0) != 1 || u.getBooleanValue("disabled") || u == me
                    || hired != null && !hired.contains(uid(u))
                    || debar && order(jobId, uid(u)) != null
                    || sex != null && sex != i(u, "sex", 0)
                    || !inRange(i(u, "age", 0), b.getInteger("age_min"), b.getInteger("age_max"))
                    || !inRange(i(u, "height", 0), b.getInteger("height_min"), b.getInteger("height_max"))
                    || !characters.isEmpty() && !characters.contains(s(u, "character"))
                    || !(s(u, "name") + s(u, "nickname")).contains(q)) {
                continue;
            }
            int trades = 0;
            for (JSONObject o : orders) if (o.getString("employee_id").equals(uid(u)) && (o.getIntValue("status") == 30 || o.getIntValue("status") == 40)) trades++;
            double km = km(lat, lng, u.getDoubleValue("latitude"), u.getDoubleValue("longitude"));
            list.add(obj("userid", uid(u), "gender", s(u, "sex"), "avatarpath", s(u, "avatarpath"), "logo", s(u, "avatarpath"),
                    "credit", s(u, "credit"), "nickname", s(u, "nickname"), "name", s(u, "name"), "user_name", s(u, "name"),
                    "phone", s(u, "phone"), "character", s(u, "character"), "trading_count", "" + trades,
                    "distance", String.format(Locale.US, "%.2f", km)));
        }
        String field = s(b, "sort_field");
        String key = field.equals("trading_count") ? "trading_count" : field.equals("credit_count") ? "credit" : "distance";
        Comparator<JSONObject> c = Comparator.comparingDouble(v -> Double.parseDouble(v.getString(key)));
        boolean asc = key.equals("distance") ? !"desc".equals(s(b, "sort_order")) : "asc".equals(s(b, "sort_order"));
        list.sort((asc ? c : c.reversed()).thenComparingDouble(v -> Double.parseDouble(v.getString("distance"))));
        return obj("list", page(list, b));
    }

    private static boolean inRange(int value, Integer min, Integer max) {
        return (min == null || value >= min) && (max == null || value <= max);
    }

    /** Great-circle distance in km (haversine). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(a));
    }

    private Object employeeOrders(JSONObject b, String uid) {
        int status = i(b, "status", 0);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders) {
            if (uid.equals(jobs.get(o.getString("job_id")).getString("userid")) && (status == 0 || status == o.getIntValue("status"))) {
                list.add(0, o);
            }
        }
        List<JSONObject> views = new ArrayList<>();
        for (Object o : page(list, b)) views.add(orderView((JSONObject) o));
        return views;
    }

    /** Applies a button of the user's order (录用 20, 完工 30, 评价 40, 拒绝 / 取消邀请 50 terminated); answers the new buttons. */
    private Object operate(JSONObject b, String uid) {
        for (JSONObject o : orders) {
            if (o.getString("id").equals(s(b, "orderId")) && uid.equals(jobs.get(o.getString("job_id")).getString("userid"))) {
                String button = s(b, "button");
                if (!((List<?>) orderView(o).get("buttons")).contains(obj("name", button))) throw fail("该订单现在不能" + button);
                o.put("status", button.equals("录用") ? 20 : button.equals("完工") ? 30 : button.equals("评价") ? 40 : 50);
                return new Ok("已" + button, orderView(o).get("buttons"));
            }
        }
        throw fail("订单不存在");
    }

    /** The order as EmployeeOrderBean. */
    private JSONObject orderView(JSONObject o) {
        JSONObject j = jobs.get(o.getString("job_id")), u = users.get(o.getString("employee_id"));
        int status = o.getIntValue("status");
        boolean invited = "invite".equals(o.getString("source"));
        String text = status == 50 ? "已终止" : status == 40 ? "已评价" : status == 30 ? "已完成" : status == 20 ? "进行中" : invited ? "已邀请" : "已报名";
        List<JSONObject> buttons = new ArrayList<>();
        if (status == 10 && invited) buttons.add(obj("name", "取消邀请"));
        if (status == 10 && !invited) {
            buttons.add(obj("name", "拒绝"));
            buttons.add(obj("name", "录用"));
        }
        if (status == 20) buttons.add(obj("name", "完工"));
        if (status == 30) buttons.add(obj("name", "评价"));
        JSONObject employee = obj("avatarpath", s(u, "avatarpath"), "credit", s(u, "credit"), "character", s(u, "character"),
                "nickname", s(u, "nickname"), "name", s(u, "name"), "phone", s(u, "phone"), "gender", s(u, "sex"));
        return obj("id", o.getString("id"), "job_id", j.getString("id"), "employee_id", uid(u), "employee_client_type", "0",
                "employee_name", name(u), "status_text", text, "start_date", s(j, "start_date"), "end_date", s(j, "end_date"),
                "buttons", buttons, "job_info", obj("task_title", s(j, "task_title")), "employee", employee);
    }

    // ---- messages and files

    /** Adds a system message (MsgDetailBean) for the user; j is the job it is about, or null. */
    private void message(JSONObject to, String target, String title, String content, JSONObject j) {
        JSONObject m = obj("id", id(), "userid", uid(to), "jump_target", target, "title", title, "content", content,
                "create_time", now(), "is_read", "0");
        if (j != null) {
            JSONObject v = jobView(j, null);
            m.putAll(obj("jobid", v.get("id"), "jobname", v.get("task_title"), "post_type", v.get("post_type"),
                    "cost_accounting_type", v.get("cost_accounting_type"), "pricewage", s(v, "price_wage"),
                    "job_meter_unit_wage_name", v.get("job_meter_unit_wage_name"), "pricecommission", s(v, "price_commission"),
                    "job_meter_unit_commission_name", v.get("job_meter_unit_commission_name")));
        }
        messages.add(m);
    }

    synchronized JSONObject upload(String type, String fileName, String mime, byte[] bytes, String base) {
        String ext = fileName != null && fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = (type.isEmpty() ? "pic" : type.toLowerCase()) + "_" + id() + ext;
        files.put(name, bytes);
        fileTypes.put(name, mime == null ? "image/jpeg" : mime);
        return obj("url", base + "files/" + name);
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }

    synchronized String fileType(String name) {
        return fileTypes.get(name);
    }

    // ---- helpers

    private JSONObject byPhone(String phone) {
        for (JSONObject u : users.values()) if (u.getString("phone").equals(phone)) return u;
        return null;
    }

    private static String phone(JSONObject b) {
        String p = s(b, "phone");
        if (!p.matches("1\\d{10}")) throw fail("请输入正确的电话号码");
        return p;
    }

    private static String uid(JSONObject u) {
        return u.getString("userid");
    }

    /** "0" for personal accounts (employee, hirer), "1" for company accounts (enterprise, agent). */
    private static String clientType(JSONObject u) {
        return i(u, "role", 1) <= 2 ? "0" : "1";
    }

    private static String name(JSONObject u) {
        String n = s(u, "nickname").isEmpty() ? s(u, "name") : s(u, "nickname");
        return n.isEmpty() ? s(u, "phone").replaceAll("(\\d{3})\\d{4}(\\d+)", "$1****$2") : n;
    }

    private String id() {
        return "" + nextId++;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Fail fail(String msg) {
        return new Fail("FAIL", msg);
    }

    /** The value as text, "" when absent; numbers without exponent. */
    static String s(JSONObject o, String key) {
        Object v = o == null ? null : o.get(key);
        return v == null ? "" : str(v);
    }

    private static String str(Object v) {
        return v instanceof BigDecimal ? ((BigDecimal) v).stripTrailingZeros().toPlainString() : String.valueOf(v);
    }

    private static int i(JSONObject o, String key, int def) {
        Integer v = o.getInteger(key);
        return v == null ? def : v;
    }

    /** An ordered object from key/value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int k = 0; k < kv.length; k += 2) o.put((String) kv[k], kv[k + 1]);
        return o;
    }

    /** The page of the list that pageIndex (first page 0) and pageSize (default 10) select. */
    private static List<?> page(List<?> list, JSONObject b) {
        int size = i(b, "pageSize", 10), from = Math.max(0, i(b, "pageIndex", 0)) * size;
        return size <= 0 || from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Parses a data file from the class path; a first line starting with // is its comment. */
    private static Object load(String file) {
        try (InputStream in = Store.class.getResourceAsStream("/server/" + file)) {
            return JSON.parse(new String(read(in), StandardCharsets.UTF_8).replaceFirst("^//[^\n]*\n", ""));
        } catch (IOException e) {
            throw new IllegalStateException(file, e);
        }
    }
}
