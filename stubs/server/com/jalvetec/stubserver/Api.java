/*
 * Keeps the app's accounts, SMS codes, sessions, cloud documents, uploads, exports, VIP orders and
 * catalogue answers in memory and answers them through one dispatcher, handle, which matches
 * "METHOD path". Open routes are answered first; the rest resolve the session cookie to a user and
 * act on that user's data. All state lives in this object's maps and counters, while catalogue
 * lists and stored files go through Seed. Package-private methods let other code in the package
 * read the latest code, issue one-key tokens, mark orders paid and publish a version, all on the
 * same state. Every route returns the JSON envelope as text, or null when this class has no
 * answer.
 */
package com.jalvetec.stubserver;

import static com.jalvetec.stubserver.Seed.m;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.nio.file.Path;
import javax.imageio.ImageIO;

/**
 * The endpoints of the app's API (business/http/JalveTecApi.kt). Every answer is the envelope
 * {data, code, msg, total}: 200 success, 403 not logged in (the session cookie is missing or
 * unknown), 2001 account or phone already registered, other codes refuse a request with a msg.
 * Callers hold the server's lock.
 */
final class Api {

    /**
     * One account; regtime, presentStartDay, presentEndDay and appNewVipTime are epoch seconds,
     * platform holds "platform:usid" for third-party accounts, and plan is the seed plan last paid
     * for, which level reads for VIP limits.
     */
    static final class User {
        long id;
        String phone, acc, psw, nickname, headImgUrl, birth = "", platform, loginType;
        int sex;
        long regtime, presentStartDay, presentEndDay, appNewVipTime;
        Map<String, Object> plan;
    }

    /**
     * A cloud document owned by userId; id is a decimal counter as text, the times are epoch
     * seconds as text, and accessCode stays null until accessCode shares it.
     */
    static final class Doc {
        String id, data, title, thumbnailUrl, pages, accessCode, createTime, updateTime;
        long userId;
    }

    /**
     * paid turns true only in markPaid, and checkFinished reports success only after that.
     */
    static final class Order {
        String tradeNo, goodsId;
        long userId;
        int month, payType;
        boolean paid;
    }

    /**
     * Codes expire five minutes (300,000 ms) after sendCode makes them.
     */
    private static final long CODE_MILLIS = 5 * 60_000L;
    /**
     * serializeNulls keeps "data": null in failure envelopes; without disableHtmlEscaping Gson
     * would write the = and & of the payment info as Unicode escapes.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    /**
     * One daemon thread runs exports one after another and does not hold the JVM open.
     */
    private final ScheduledExecutorService exports = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-server-export");
        t.setDaemon(true);
        return t;
    });
    private final Seed seed;

    /**
     * Insertion order is registration order, so findUser and loginPlatform return the earliest
     * matching account.
     */
    private final Map<Long, User> users = new LinkedHashMap<>();
    /**
     * Session token to user id; each login adds a token, none expire, and only account deletion
     * removes them.
     */
    private final Map<String, Long> sessions = new HashMap<>();
    /** Phone to {code, expiry millis}. */
    private final Map<String, String[]> codes = new HashMap<>();
    /** Codes sent to a phone the app encrypted; the server has no key to read it, so they are matched by code alone. */
    private final List<String[]> sealedCodes = new ArrayList<>();
    /** Phone to the millis until which its password may be set without login (after verify/phoneCode). */
    private final Map<String, Long> verified = new HashMap<>();
    /**
     * Single-use login token to its phone; loginOneKey removes a token when it uses it.
     */
    private final Map<String, String> oneKeyTokens = new HashMap<>();
    private final Map<String, Doc> docs = new LinkedHashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    /**
     * The answer to config type 121; publishVersion changes it in place, and catalogue turns
     * {host} in downloadUrl into this server's address.
     */
    private final Map<String, Object> version = m("versionCode", "10001", "description", "当前版本", "update", "0",
            "downloadUrl", "{host}res/seed/app/present-update.apk", "versionName", "1.0.0", "lastVersionCode", "10000",
            "isForce", false, "window", 0, "recentlyFree_koutu", 0);
    /**
     * User ids count up from 10001 and are not reused after an account is deleted.
     */
    private long nextUserId = 10001;
    private long nextDocId = 1;

    Api(Path res) {
        this.seed = new Seed(res);
    }

    /** Answers one API request; sets headers (the session cookie) on out. */
    String handle(Req r, Headers out) {
        // Paths carry no leading slash, as in "GET home/banner".
        String route = r.method + " " + r.path;
        switch (route) {
            case "GET verify/phoneCode/new": return sendCode(r);
            case "PUT verify/phoneCode": return verifyCode(r);
            case "POST login/phone": return loginPhone(r, out);
            case "POST login": return loginPassword(r, out);
            case "POST login/platform": return loginPlatform(r, out);
            case "POST login/jiguang": return loginOneKey(r, out);
            // 2001 when some account's phone or acc already equals acc.
            case "GET register/account": return findUser(r.get("acc")) != null ? fail(2001, "账号已注册") : ok("账号未注册");
            case "PUT user/password": return password(r);
            case "GET home/banner": return catalogue(r, filter(seed.banners, "type", r.get("type")), 0);
            case "GET home/category":
                // Type 1005 answers the tutorial categories; any other type filters the template
                // categories by type.
                return catalogue(r, "1005".equals(r.get("type")) ? seed.tutorialCategories
                        : filter(seed.templateCategories, "type", r.get("type")), 0);
            case "GET common/material": return material(r);
            // Only type 121, the version record, is known; other types get 1001.
            case "GET common/config": return "121".equals(r.get("type")) ? catalogue(r, version, 0) : fail(1001, "未知配置");
            case "GET userGuide": return page(r, filter(seed.tutorials, "category", r.get("category")), true);
            case "GET v1/common/material/templateData": return templateData(r);
            case "GET user/vip": return ok(seed.plans, seed.plans.size());
            // Both VIP levels, personal and business, with the first seed plan's limits.
            case "GET common/getPersonVip": return ok(List.of(level(1, 0, null), level(1, 1, null)));
            default:
        }
        // A missing or unknown cookie leaves u null.
        User u = sessions.containsKey(r.session) ? users.get(sessions.get(r.session)) : null;
        if (u == null) {
            // Without a user, routes that need login answer 403 so the app asks for a new login;
            // any other route gets null.
            boolean known = route.startsWith("GET user/perfooCloudDoc") || route.startsWith("DELETE user/perfooCloudDoc/")
                    || List.of("GET user/info", "PUT user/info", "GET session/new", "POST user/account/info/deleteUser",
                    "PUT user/phone", "POST user/perfooCloudDoc", "POST upload/file", "POST upload/multiples",
                    "GET verify/cloudDoc/new", "POST user/cloudDocTovideo", "POST common/cutout", "POST user/vip/orders",
                    "GET payment/checkFinished", "POST user/vip/setNewVipTime").contains(route);
            return known ? fail(403, "登录已失效，请重新登录") : null;
        }
        // Deletion is matched by prefix before the switch because the document id is part of the
        // path; the id is URL-decoded and must name u's document, else 404.
        if (r.method.equals("DELETE") && r.path.startsWith("user/perfooCloudDoc/")) {
            Doc d = docs.get(Req.decode(r.path.substring("user/perfooCloudDoc/".length())));
            if (d == null || d.userId != u.id) return fail(404, "文档不存在");
            docs.remove(d.id);
            return ok(null);
        }
        switch (route) {
            case "GET user/info":
            case "GET session/new": return ok(bean(u));
            case "PUT user/info": return editInfo(r, u);
            // Removes the account, all its sessions and all its documents; its orders stay.
            case "POST user/account/info/deleteUser":
                users.remove(u.id);
                sessions.values().removeIf(id -> id == u.id);
                docs.values().removeIf(d -> d.userId == u.id);
                return ok(null);
            case "PUT user/phone": return bindPhone(r, u);
            // With an id parameter one document is answered, without it the paged list.
            case "GET user/perfooCloudDoc": return r.get("id") != null ? cloudDoc(r.get("id"), u) : cloudList(r, u);
            case "POST user/perfooCloudDoc": return saveDoc(r, u);
            // Only the first uploaded part is stored.
            case "POST upload/file": return r.files.isEmpty() ? fail(1001, "没有文件") : ok(store("upload", r.files.get(0)));
            case "POST upload/multiples":
                return r.files.isEmpty() ? fail(1001, "没有文件")
                        : ok(r.files.stream().map(f -> store("upload", f)).collect(Collectors.toList()), r.files.size());
            case "GET verify/cloudDoc/new": return accessCode(r, u);
            case "POST user/cloudDocTovideo": return export(r, u);
            case "POST common/cutout":
                return r.files.isEmpty() ? fail(1001, "没有图片") : cutout(r.files.get(0));
            case "POST user/vip/orders": return order(r, u);
            // Answers 1007 until markPaid has run for this order; another user's trade number
            // answers like a missing one.
            case "GET payment/checkFinished": {
                Order o = orders.get(r.get("tradeNo"));
                if (o == null || o.userId != u.id) return fail(404, "订单不存在");
                return o.paid ? ok("支付成功") : fail(1007, "订单未支付");
            }
            case "POST user/vip/setNewVipTime":
                u.appNewVipTime = System.currentTimeMillis() / 1000;
                return ok(String.valueOf(u.appNewVipTime));
            default: return null;
        }
    }

    // ---- SMS codes and accounts

    private String sendCode(Req r) {
        String phone = r.get("phone");
        if (phone == null || phone.isEmpty()) return fail(1001, "请输入手机号");
        // Four digits, zero-padded: 42 gives "0042".
        String code = String.format("%04d", random.nextInt(10_000));
        String[] entry = {code, String.valueOf(System.currentTimeMillis() + CODE_MILLIS)};
        // A plain phone keeps one code, a new one replacing the old; anything else is taken as an
        // encrypted phone and its code joins sealedCodes.
        if (isPhone(phone)) {
            codes.put(phone, entry);
            StubServer.log("SMS code " + code + " for " + phone + " (service_type=" + r.get("service_type") + ")");
        } else {
            sealedCodes.add(entry);
            StubServer.log("SMS code " + code + " for an encrypted phone (service_type=" + r.get("service_type") + ")");
        }
        return ok("验证码已发送");
    }

    /**
     * The phone's current code, else the newest sealed code, else null; expiry is not checked.
     */
    String lastCode(String phone) {
        String[] entry = codes.get(phone);
        if (entry == null && !sealedCodes.isEmpty()) entry = sealedCodes.get(sealedCodes.size() - 1);
        return entry == null ? null : entry[0];
    }

    /** Uses up a code sent to this phone (or to an encrypted phone); false if wrong or expired. */
    private boolean takeCode(String phone, String code) {
        // A null phone fails even against sealed codes.
        if (phone == null || code == null || code.isEmpty()) return false;
        long now = System.currentTimeMillis();
        String[] entry = codes.get(phone);
        // The phone's own code is tried first; an expired entry simply fails.
        if (entry != null && entry[0].equals(code) && Long.parseLong(entry[1]) > now) {
            codes.remove(phone);
            return true;
        }
        // Otherwise any unexpired sealed code with the same digits is accepted, whatever phone was
        // sent; returning right after remove ends the loop.
        for (String[] sealed : sealedCodes) {
            if (sealed[0].equals(code) && Long.parseLong(sealed[1]) > now) {
                sealedCodes.remove(sealed);
                return true;
            }
        }
        return false;
    }

    private String verifyCode(Req r) {
        String phone = r.get("phone");
        if (!takeCode(phone, r.get("code"))) return fail(1003, "验证码错误或已过期");
        // Opens a ten-minute window in which password with action find may set this phone's
        // password.
        verified.put(phone, System.currentTimeMillis() + 10 * 60_000L);
        return ok(null);
    }

    private String loginPhone(Req r, Headers out) {
        String phone = r.get("phone");
        if (!isPhone(phone)) return fail(1001, "手机号格式错误");
        if (!takeCode(phone, r.get("code"))) return fail(1003, "验证码错误或已过期");
        User u = findUser(phone);
        // A first code login registers the phone, its nickname ending with the last four digits:
        // 13900001111 gives 用户1111.
        if (u == null) u = newUser(phone, "用户" + phone.substring(7));
        u.loginType = "phone";
        return login(u, out);
    }

    private String loginPassword(Req r, Headers out) {
        User u = findUser(r.get("account"));
        // A missing account, an account without a password and a wrong password all give the same
        // 1002.
        if (u == null || u.psw == null || !u.psw.equals(hash(r.get("psw")))) return fail(1002, "账号或密码错误");
        u.loginType = "password";
        return login(u, out);
    }

    private String loginPlatform(Req r, Headers out) {
        String platform = r.get("platform"), usid = r.get("usid");
        if (platform == null || usid == null || usid.isEmpty()) return fail(1001, "第三方账号信息不全");
        // Platform names differing only in case share one account for the same usid.
        String key = platform.toLowerCase() + ":" + usid;
        User u = users.values().stream().filter(x -> key.equals(x.platform)).findFirst().orElse(null);
        if (u == null) {
            // Only a new account takes the name, icon and gender (男 gives 1, 女 2, else 0); a
            // missing name gives 用户 plus nextUserId, the id newUser is about to assign.
            u = newUser(null, r.get("name") == null ? "用户" + nextUserId : r.get("name"));
            u.platform = key;
            u.headImgUrl = r.get("iconurl");
            u.sex = "男".equals(r.get("gender")) ? 1 : "女".equals(r.get("gender")) ? 2 : 0;
        }
        u.loginType = platform;
        return login(u, out);
    }

    /**
     * Issues a loginToken for phone that loginOneKey accepts once.
     */
    String oneKeyToken(String phone) {
        String token = "jv" + Long.toHexString(random.nextLong());
        oneKeyTokens.put(token, phone);
        return token;
    }

    private String loginOneKey(Req r, Headers out) {
        // remove makes the token single-use; an unknown or null token fails.
        String phone = oneKeyTokens.remove(r.get("loginToken"));
        if (phone == null) return fail(1004, "一键登录失败，请使用验证码登录");
        User u = findUser(phone);
        if (u == null) u = newUser(phone, "用户" + phone.substring(7));
        u.loginType = "jiguang";
        return login(u, out);
    }

    private String login(User u, Headers out) {
        // Two random longs in hex without zero padding, so the token is at most 32 characters.
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        // Earlier tokens of this user stay valid.
        sessions.put(token, u.id);
        out.add("Set-Cookie", Req.SESSION_COOKIE + "=" + token + "; Path=/; HttpOnly");
        return ok(bean(u));
    }

    private String password(Req r) {
        String action = r.get("action"), psw = r.get("psw");
        if (psw == null || psw.length() < 6) return fail(1001, "密码至少6位");
        if ("find".equals(action)) {
            String phone = r.get("phone");
            // The window is used up by this call even when it has expired.
            Long until = verified.remove(phone);
            if (until == null || until < System.currentTimeMillis()) return fail(1006, "请先验证手机号");
            User u = findUser(phone);
            // Setting a password for a verified phone with no account creates the account.
            if (u == null) u = newUser(phone, "用户" + phone.substring(7));
            u.psw = hash(psw);
            return ok(null);
        }
        if ("edit".equals(action)) {
            // This route sits in the no-login switch, so edit looks the session up itself.
            User u = sessions.containsKey(r.session) ? users.get(sessions.get(r.session)) : null;
            if (u == null) return fail(403, "登录已失效，请重新登录");
            if (u.psw == null || !u.psw.equals(hash(r.get("oldpsw")))) return fail(1005, "原密码错误");
            u.psw = hash(psw);
            return ok(null);
        }
        return fail(1001, "未知操作");
    }

    private String bindPhone(Req r, User u) {
        String phone = r.get("phone");
        if (!isPhone(phone)) return fail(1001, "手机号格式错误");
        if (!takeCode(phone, r.get("code"))) return fail(1003, "验证码错误或已过期");
        User other = findUser(phone);
        // A phone already bound to this same user may be bound again; acc keeps its old value.
        if (other != null && other != u) return fail(2001, "该手机号已绑定其他账号");
        u.phone = phone;
        return ok(null);
    }

    private String editInfo(Req r, User u) {
        // Only non-empty fields change; sex is read with getInt and the current sex as its
        // default.
        if (present(r.get("nickname"))) u.nickname = r.get("nickname");
        if (present(r.get("birth"))) u.birth = r.get("birth");
        if (present(r.get("headImgUrl"))) u.headImgUrl = r.get("headImgUrl");
        if (present(r.get("sex"))) u.sex = r.getInt("sex", u.sex);
        return ok(null);
    }

    private User newUser(String phone, String nickname) {
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        // Accounts without a phone get acc "u" plus the id, as in u10002.
        u.acc = phone != null ? phone : "u" + u.id;
        u.nickname = nickname;
        u.regtime = System.currentTimeMillis() / 1000;
        users.put(u.id, u);
        return u;
    }

    private User findUser(String account) {
        if (account == null) return null;
        // Matches phone or acc; the first account in registration order wins.
        return users.values().stream().filter(u -> account.equals(u.phone) || account.equals(u.acc)).findFirst().orElse(null);
    }

    /** The account as LoginBean; the VIP level and limits follow the paid plan until it ends. */
    private Map<String, Object> bean(User u) {
        // VIP while presentEndDay, in epoch seconds, is still ahead of now.
        boolean vip = u.presentEndDay > System.currentTimeMillis() / 1000;
        // The level's limits are put first and the account fields over them.
        Map<String, Object> b = level(vip ? 1 : 0, 0, u);
        // curCloudSize sums the UTF-8 size of the user's documents in KB, rounded to two decimals:
        // 1,536 bytes gives 1.5.
        b.putAll(m("id", u.id, "acc", u.acc, "phone", u.phone, "type", 0, "regtime", u.regtime, "nickname", u.nickname,
                "sex", u.sex, "headImgUrl", u.headImgUrl, "birth", u.birth, "loginType", u.loginType,
                "presentLevel", vip ? 1 : 0, "presentStartDay", vip ? u.presentStartDay : 0,
                "presentEndDay", vip ? u.presentEndDay : 0, "appNewVipTime", u.appNewVipTime,
                "curCloudSize", Math.round(docs.values().stream().filter(d -> d.userId == u.id)
                        .mapToDouble(d -> d.data.getBytes(StandardCharsets.UTF_8).length / 1024.0).sum() * 100) / 100.0,
                "videoDuration", 0, "videoNumber", vip ? 20 : 0, "saveVideo", vip ? 1 : 0,
                "maxVideoSize", vip ? 500 : 50, "maxVideoDuration", vip ? 600 : 60, "maxVideoNumber", vip ? 20 : 3));
        return b;
    }

    /** A level's limits (VIPinfo): 0 ordinary, 1 VIP; levelType 0 personal, 1 business. */
    private Map<String, Object> level(int level, int levelType, User u) {
        // The last paid plan, else the first seed plan, supplies the VIP numbers; level 0 always
        // gets the fixed free limits.
        Map<String, Object> plan = u != null && u.plan != null ? u.plan : seed.plans.get(0);
        boolean vip = level > 0;
        // Ids are 0 ordinary, 1 personal VIP, 2 business VIP.
        return m("id", (long) (vip ? 1 + levelType : 0), "levelName", vip ? (levelType == 0 ? "个人VIP" : "企业VIP") : "普通用户",
                "levelType", levelType, "levelName1", vip ? plan.get("levelName1") : "免费版",
                "pptSize", vip ? plan.get("pptSize") : 10, "pdfPages", vip ? plan.get("pdfPages") : 10,
                "mp4duration", vip ? plan.get("mp4duration") : 60,
                "cloudDocSize", vip ? ((Number) plan.get("cloudDocSize")).doubleValue() : 20480.0);
    }

    // ---- cloud documents, uploads, exports

    private String cloudList(Req r, User u) {
        // Newest updateTime first, and among equal times the higher id first; updateTime is
        // compared as text, which for epoch-second strings of equal length is time order.
        List<Map<String, Object>> list = docs.values().stream().filter(d -> d.userId == u.id)
                .sorted(Comparator.comparing((Doc d) -> d.updateTime).reversed()
                        .thenComparing(d -> Long.parseLong(d.id), Comparator.reverseOrder()))
                .map(d -> fileBean(d, u)).collect(Collectors.toList());
        return page(r, list, false);
    }

    private String cloudDoc(String id, User u) {
        Doc d = docs.get(id);
        return d == null || d.userId != u.id ? fail(404, "文档不存在") : ok(fileBean(d, u));
    }

    private String saveDoc(Req r, User u) {
        if (!present(r.get("data")) || !present(r.get("title"))) return fail(1001, "文档内容不完整");
        // A missing, unknown or other user's id creates a new document, so a save never overwrites
        // another user's document.
        String id = r.get("id") == null ? "" : r.get("id").trim();
        Doc d = docs.get(id);
        String now = now();
        if (d == null || d.userId != u.id) {
            d = new Doc();
            d.id = String.valueOf(nextDocId++);
            d.userId = u.id;
            // createTime and accessCode survive later saves of the same document.
            d.createTime = now;
            docs.put(d.id, d);
        }
        d.data = r.get("data");
        d.title = r.get("title");
        d.thumbnailUrl = r.get("thumbnailUrl");
        d.pages = r.get("pages");
        d.updateTime = now;
        return ok(m("id", d.id, "accessCode", d.accessCode));
    }

    private Map<String, Object> fileBean(Doc d, User u) {
        // share is "1" once an access code exists.
        return m("id", d.id, "share", d.accessCode == null ? "0" : "1", "updateTime", d.updateTime, "data", d.data,
                "userId", String.valueOf(d.userId), "title", d.title, "createTime", d.createTime,
                "thumbnailUrl", d.thumbnailUrl, "screen", "16:9",
                "userInfo", m("sex", String.valueOf(u.sex), "headImgUrl", u.headImgUrl, "nickname", u.nickname),
                "pages", d.pages, "accessCode", d.accessCode);
    }

    private String accessCode(Req r, User u) {
        Doc d = docs.get(r.get("cloudId"));
        if (d == null || d.userId != u.id) return fail(404, "文档不存在");
        // Made once and reused: a non-negative random long in base 36, cut to eight characters.
        if (d.accessCode == null) d.accessCode = Long.toString(random.nextLong() & Long.MAX_VALUE, 36).substring(0, 8);
        return ok(m("id", d.id, "access_code", d.accessCode));
    }

    /** Stores an uploaded file under the resource host; returns its UpLoadImgBean. */
    private Map<String, Object> store(String folder, Req.Part part) {
        String name = part.filename == null ? "file" : part.filename;
        int dot = name.lastIndexOf('.');
        // The extension is kept when, with its dot, it is at most five characters: photo.jpeg
        // keeps .jpeg, while no dot or a longer ending gives .png.
        String ext = dot >= 0 && name.length() - dot <= 5 ? name.substring(dot) : ".png";
        // The stored name is random hex; the client's file name is kept only as title.
        String path = seed.file(folder + "/" + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + ext, part.bytes);
        return m("filename", path, "thumbnailName", path, "title", name);
    }

    /**
     * Cuts the subject out: every pixel within 40 in each of red, green and blue of the border's
     * average colour becomes transparent. The result is stored as a PNG; its path is answered.
     */
    private String cutout(Req.Part part) {
        BufferedImage in;
        try {
            in = ImageIO.read(new ByteArrayInputStream(part.bytes));
        } catch (IOException e) {
            in = null;
        }
        if (in == null) return fail(1001, "图片无法识别");
        int w = in.getWidth(), h = in.getHeight(), n = 0;
        long[] sum = new long[3];
        for (int y = 0; y < h; y++) {
            // Samples the border: every pixel of the first and last rows, and on other rows only x
            // = 0 and x = w - 1, since the step is w - 1. A 4×3 image gives n = 4 + 2 + 4 = 10; a
            // one-pixel-wide image steps by 1 over its single column.
            for (int x = 0; x < w; x += y == 0 || y == h - 1 ? 1 : Math.max(1, w - 1)) {
                int c = in.getRGB(x, y);
                // getRGB gives ARGB, so the shifts and masks pick red, green and blue.
                sum[0] += c >> 16 & 0xFF;
                sum[1] += c >> 8 & 0xFF;
                sum[2] += c & 0xFF;
                n++;
            }
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in.getRGB(x, y);
                // Each channel is compared with the integer average sum / n; a pixel within 40 on
                // all three becomes fully transparent, any other keeps its colour and alpha.
                boolean background = Math.abs((c >> 16 & 0xFF) - sum[0] / n) <= 40
                        && Math.abs((c >> 8 & 0xFF) - sum[1] / n) <= 40 && Math.abs((c & 0xFF) - sum[2] / n) <= 40;
                out.setRGB(x, y, background ? 0 : c);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(out, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ok(seed.file("cutout/" + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + ".png", png.toByteArray()));
    }

    /**
     * Export to video (type 1) or PDF (type 2) of a shared cloud document: the url is the share
     * link with token and id. Making the video or PDF is a renderer's work; a plain stand-in
     * file appears under the resource host a moment later, where ExportService polls for it.
     */
    private String export(Req r, User u) {
        String url = r.get("url");
        int type = r.getInt("type", 0);
        // url is required and only type 1 (video) or 2 (PDF) is accepted.
        if (url == null || (type != 1 && type != 2)) return fail(1001, "参数错误");
        Map<String, String> q = new HashMap<>();
        if (url.contains("?")) {
            // Reads the query after the last ?; pairs with nothing before = are skipped and values
            // are URL-decoded.
            for (String pair : url.substring(url.lastIndexOf('?') + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), Req.decode(pair.substring(eq + 1)));
            }
        }
        Doc d = docs.get(q.get("id"));
        // id must name u's document and token must equal its access code, so a document has to be
        // shared through verify/cloudDoc/new before export.
        if (d == null || d.userId != u.id || d.accessCode == null || !d.accessCode.equals(q.get("token"))) {
            return fail(1008, "文档不存在或分享码无效");
        }
        // The path is answered at once, although the file is written later.
        String path = "export/" + d.id + "_" + System.currentTimeMillis() + (type == 1 ? ".mp4" : ".pdf");
        int pages = Math.max(1, r.getInt("len", 1));
        // Title and page count are captured now, so later edits to the document do not change this
        // export.
        String title = d.title;
        exports.schedule(() -> {
            byte[] bytes = type == 1 ? ("stand-in video of " + title).getBytes(StandardCharsets.UTF_8) : pdf(title, pages);
            seed.file(path, bytes);
            StubServer.log("export ready: res/" + path);
        }, 2, TimeUnit.SECONDS);
        return ok(m("data", path));
    }

    /** A plain PDF with one empty page per document page. */
    private static byte[] pdf(String title, int pages) {
        // Object 1 is the catalog, 2 the page tree, and 3 up to pages + 2 the pages; offsets
        // records where each object starts, for the xref table.
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        // For 2 pages Kids reads "3 0 R 4 0 R ".
        for (int i = 0; i < pages; i++) kids.append(3 + i).append(" 0 R ");
        offsets.add(sb.length());
        sb.append("1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n");
        offsets.add(sb.length());
        sb.append("2 0 obj << /Type /Pages /Kids [").append(kids).append("] /Count ").append(pages).append(" >> endobj\n");
        for (int i = 0; i < pages; i++) {
            offsets.add(sb.length());
            // Each page is 960 by 540 points, a 16:9 box.
            sb.append(3 + i).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 960 540] >> endobj\n");
        }
        int xref = sb.length();
        // Entry 0 is the free head of the xref, so Size is the object count plus one: 2 pages give
        // 4 objects and Size 5.
        sb.append("xref\n0 ").append(offsets.size() + 1).append("\n0000000000 65535 f \n");
        // Each entry is exactly 20 bytes: ten-digit offset, generation, n, then space and newline.
        for (int o : offsets) sb.append(String.format("%010d 00000 n \n", o));
        sb.append("trailer << /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        // The content is ASCII and ISO-8859-1 writes one byte per char, so the string lengths used
        // as offsets are byte offsets.
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- VIP orders

    private String order(Req r, User u) {
        // goodsId must name a seed plan, month must equal that plan's month, and payType must be 1
        // or 2.
        Map<String, Object> plan = seed.plans.stream().filter(p -> p.get("id").equals(r.get("goodsId"))).findFirst().orElse(null);
        int payType = r.getInt("payType", 0);
        if (plan == null || r.getInt("month", -1) != ((Number) plan.get("month")).intValue() || (payType != 1 && payType != 2)) {
            return fail(1001, "商品或支付方式无效");
        }
        Order o = new Order();
        // T, the current millis, then the order count plus one.
        o.tradeNo = "T" + System.currentTimeMillis() + (orders.size() + 1);
        o.goodsId = (String) plan.get("id");
        o.userId = u.id;
        o.month = ((Number) plan.get("month")).intValue();
        o.payType = payType;
        orders.put(o.tradeNo, o);
        String price = (String) plan.get("price"), nonce = Long.toHexString(random.nextLong());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // sign is the SHA-256 hex of trade number, nonce and timestamp; the order stays unpaid
        // until markPaid.
        return ok(m("appid", "YOUR_WX_APP_ID", "info", "out_trade_no=" + o.tradeNo + "&total_amount=" + price
                        + "&subject=" + plan.get("levelName1"), "noncestr", nonce, "partnerid", "stub-merchant",
                "payType", payType, "prepayid", "wx" + o.tradeNo, "price", price,
                "sign", hash(o.tradeNo + nonce + timestamp), "timestamp", timestamp, "tradeNo", o.tradeNo));
    }

    /**
     * Marks an order paid once and extends its buyer's VIP; false for an unknown or already paid
     * order, or one whose account is gone.
     */
    boolean markPaid(String tradeNo) {
        Order o = orders.get(tradeNo);
        User u = o == null ? null : users.get(o.userId);
        if (o == null || o.paid || u == null) return false;
        o.paid = true;
        Map<String, Object> plan = seed.plans.stream().filter(p -> p.get("id").equals(o.goodsId)).findFirst().orElseThrow();
        long now = System.currentTimeMillis() / 1000;
        // An ended or never-started VIP restarts from now, an active one is extended from its
        // current end; a plan with 30 validDays adds 2,592,000 seconds.
        if (u.presentEndDay <= now) {
            u.presentStartDay = now;
            u.presentEndDay = now;
        }
        u.presentEndDay += ((Number) plan.get("validDays")).longValue() * 86400;
        // The plan bought last decides the VIP limits.
        u.plan = plan;
        StubServer.log("order " + tradeNo + " paid by a test");
        return true;
    }

    // ---- catalogue

    void publishVersion(String codeAndName) {
        // Takes "code:name", as in "10002:1.0.1"; the old versionCode becomes lastVersionCode.
        String[] parts = codeAndName.split(":");
        version.put("lastVersionCode", version.get("versionCode"));
        version.put("versionCode", parts[0]);
        version.put("versionName", parts[1]);
        version.put("description", "新版本" + parts[1]);
        // A published version is offered in the app's update window (window 1).
        version.put("window", 1);
    }

    private String material(Req r) {
        String type = r.get("type");
        String keyword = r.get("keyword") == null ? "" : r.get("keyword").trim();
        // Type 8 answers the templates; other types filter the materials by type.
        List<Map<String, Object>> list = "8".equals(type) ? seed.templates : filter(seed.materials, "type", type);
        list = list.stream()
                .filter(x -> r.get("category") == null || String.valueOf(x.get("category")).equals(r.get("category")))
                .filter(x -> keyword.isEmpty() || String.valueOf(x.get("title")).contains(keyword))
                .collect(Collectors.toList());
        return page(r, list, true);
    }

    private String templateData(Req r) {
        String id = r.get("id");
        Map<String, Object> t = seed.templates.stream().filter(x -> x.get("id").equals(id)).findFirst().orElse(null);
        if (t == null) return fail(404, "模板不存在");
        // Each view adds one to the shared seed template's timesOfBrowse, so later catalogue
        // answers show the count.
        t.put("timesOfBrowse", ((Number) t.get("timesOfBrowse")).intValue() + 1);
        // Same shape as fileBean, with userId "0" and no access code.
        return ok(m("id", id, "share", "1", "updateTime", t.get("updateTime"), "data", seed.documents.get(id),
                "userId", "0", "title", t.get("title"), "createTime", t.get("createTime"),
                "thumbnailUrl", t.get("thumbnailUrl"), "screen", "16:9",
                "userInfo", m("sex", "0", "headImgUrl", "", "nickname", "官方模板"), "pages", t.get("pages"), "accessCode", null));
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> list, String key, String value) {
        // A null value matches nothing, since String.valueOf never returns null.
        return list.stream().filter(x -> String.valueOf(x.get(key)).equals(value)).collect(Collectors.toList());
    }

    /** One page (pIndex from 1, sOfPage items) of the list; total is the whole list's size. */
    private String page(Req r, List<Map<String, Object>> list, boolean catalogue) {
        // Page size and index are at least 1. With 45 items and sOfPage 20, pIndex 3 gives items
        // 40 to 44 and pIndex 4 an empty page; total stays 45.
        int size = Math.max(1, r.getInt("sOfPage", 20)), index = Math.max(1, r.getInt("pIndex", 1));
        int from = Math.min(list.size(), (index - 1) * size);
        // subList is a view of list, serialized before this returns.
        List<Map<String, Object>> part = list.subList(from, Math.min(list.size(), from + size));
        return catalogue ? catalogue(r, part, list.size()) : ok(part, list.size());
    }

    /** Catalogue data, with "{host}" in its links made this server's address. */
    private String catalogue(Req r, Object data, int total) {
        // Replaces {host} throughout the JSON text, not only in links.
        return env(200, "成功", data, total).replace("{host}", r.host);
    }

    // ---- envelope and helpers

    private String ok(Object data) {
        return ok(data, 0);
    }

    private String ok(Object data, int total) {
        return env(200, "成功", data, total);
    }

    private String fail(int code, String msg) {
        return env(code, msg, null, 0);
    }

    private String env(int code, String msg, Object data, int total) {
        return gson.toJson(m("data", data, "code", code, "msg", msg, "total", total));
    }

    private static boolean isPhone(String s) {
        // Eleven digits starting with 1; anything else counts as an encrypted phone in sendCode.
        return s != null && s.matches("1\\d{10}");
    }

    private static boolean present(String s) {
        return s != null && !s.isEmpty();
    }

    /** Epoch seconds, as the app's document lists read updateTime and createTime. */
    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String hash(String s) {
        try {
            // A null input is hashed as the text "null".
            byte[] d = MessageDigest.getInstance("SHA-256").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
