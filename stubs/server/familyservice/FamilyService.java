/*
 * Stand-in for the family-service backend's rules (see FamilyServer): accounts with MD5
 * passwords, tokens, families, health cards, weather by city, devices, numbers, reminders,
 * orders and pay records, uploads. State is kept in memory from seed.json while it runs; every
 * answer is computed from the request and that state. Answers use the app's Result wrapper,
 * {"code": "Sucess" | other, "value": ...}, carrying a JSON payload as JSON text in a string.
 */
package familyservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenrimex.cmcc.app.lemon.MtcEngine;

import io.rong.imlib.ImServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** The endpoints of the family-service server and the state they share. */
public class FamilyService {
    public static final String OK = "Sucess";
    /** Where uploads and offered files are served: the resource server's address, as the app names it. */
    static final String RESOURCE_URL = "http://203.0.113.10:8080/resourceManage/";
    private static final String PREFIX = "/thefamily_server/";
    private static final int PAGE_SIZE = 10;

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final JsonObject newestVersion;
    private final JsonObject box;
    private final JsonObject weather;
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, JsonObject> families = new LinkedHashMap<>();
    private final Map<String, JsonObject> elders = new LinkedHashMap<>();
    private final List<JsonObject> devices = new ArrayList<>();
    private final List<JsonObject> payRecords = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> verificationCodes = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> reminders = new ArrayList<>();
    private final Map<String, Integer> forwardCounts = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int recordCounter;

    FamilyService() {
        JsonObject seed;
        try (InputStream in = FamilyService.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        newestVersion = seed.getAsJsonObject("newestVersion");
        box = seed.getAsJsonObject("box");
        weather = seed.getAsJsonObject("weather");
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            accounts.put(str(e.getAsJsonObject(), "kinsfolkId"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("families")) {
            families.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        // the call platform knows every account's and every box's call account
        for (JsonObject callUser : concat(accounts.values(), families.values())) {
            MtcEngine.addAccount(str(callUser, "callAccount"), str(callUser, "callPassword"));
        }
        for (JsonElement e : seed.getAsJsonArray("elders")) {
            elders.put(str(e.getAsJsonObject(), "serviceUserId"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("devices")) {
            devices.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("payRecords")) {
            addPayRecord(e.getAsJsonObject());
        }
        // the update package the newest version offers
        files.put(str(newestVersion, "file"), ("kinsfolk update " + str(newestVersion, "versionNumber")).getBytes(StandardCharsets.UTF_8));
    }

    private static List<JsonObject> concat(java.util.Collection<JsonObject> a, java.util.Collection<JsonObject> b) {
        List<JsonObject> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    /** An HTTP answer. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** Thrown by an endpoint to answer with a code other than "Sucess" and a message. */
    static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    synchronized Reply handle(String path, Map<String, String> query, String token, String contentType, byte[] body) {
        if (path.startsWith("/resourceManage/")) {
            String name = path.substring("/resourceManage/".length());
            if (name.equals("fileUpload")) {
                return json(upload(query, contentType, body));
            }
            byte[] file = files.get(name);
            return file == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, "application/octet-stream", file);
        }
        if (!path.startsWith(PREFIX)) {
            return new Reply(404, "text/plain", new byte[0]);
        }
        String endpoint = path.substring(PREFIX.length()).replaceAll("^/+", "");
        String text = new String(body, StandardCharsets.UTF_8);
        JsonObject request = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Object value = dispatch(endpoint, request, token);
            answer.put("code", OK);
            answer.put("value", value instanceof String ? value : gson.toJson(value));
        } catch (Refusal refusal) {
            answer.put("code", refusal.code);
            answer.put("value", refusal.getMessage());
        }
        return json(answer);
    }

    private Reply json(Object answer) {
        return new Reply(200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Object dispatch(String endpoint, JsonObject req, String token) {
        switch (endpoint) {
            case "json/common/appupdateconfigcon/getAppNewestConfig":
                return newestConfig(req);
            case "json/kinsfolk/customer/kinsfolk/encryptlogin":
                return login(accountByPhone(str(req, "userName")), str(req, "passWord"));
            case "json/kinsfolk/customer/kinsfolk/pretendlogin":
                return loginAnswer(demoAccount());
            case "json/common/authentication/verifyKinsfolkPhoneNumber":
                return verifyPhone(str(req, "phoneNumber"));
            case "json/common/authentication/encryptverifyVerificationCodeAndModifyPassword":
                return resetPassword(req);
            case "json/thefamilybox/getConfiguration":
                return boxConfiguration();
            case "json/pay/notify":
                return payOrder(str(req, "orderCode"));
            default:
                return dispatchByToken(endpoint, req, account(token));
        }
    }

    private Object dispatchByToken(String endpoint, JsonObject req, JsonObject account) {
        switch (endpoint) {
            case "json/weather/search":
                return weather(str(req, "city"));
            case "json/kinsfolk/customer/kinsfolk/serviceUserCard":
                return healthCards(own(account, req));
            case "json/kinsfolk/customer/kinsfolk/kinsfolkinfo":
                return profile(own(account, req));
            case "json/kinsfolk/customer/kinsfolk/modifyPhoto":
                own(account, req).addProperty("photo", storeDataUrl(str(req, "kinsfolkPhotoUrl")));
                return "Photo changed";
            case "json/kinsfolk/customer/kinsfolk/modifyServiceUserPhoto":
                elderOf(account, str(req, "serviceUserId")).addProperty("photo", storeDataUrl(str(req, "serviceUserPhotoUrl")));
                return "Photo changed";
            case "json/kinsfolk/customer/kinsfolk/encryptmodifyPassword":
                return changePassword(own(account, req), str(req, "oldPassWord"), str(req, "newPassWord"));
            case "json/kinsfolk/customer/kinsfolk/modifyMobile":
                return changeMobile(own(account, req), str(req, "oldMobile"), str(req, "newMobile"));
            case "json/kinsfolk/services/usage/commitRemind":
                return commitRemind(account, req);
            case "json/servicer/marketing/trends/addForwardCount":
                forwardCounts.merge(str(req, "trendsId"), 1, Integer::sum);
                return "Forward counted";
            case "json/pay/wechat/initOrder":
                return weixinOrder(own(account, req), req);
            case "json/pay/appRecharge":
                return alipayOrder(own(account, req), req);
            case "json/kinsfolk/customer/kinsfolk/searchPayRecord":
                return payRecords(own(account, req), str(req, "waterLevel"));
            case "json/kinsfolk/customer/kinsfolk/getRelativealInfos":
                return relatives(own(account, req));
            case "json/msg/getUserTeams":
                return teams(accountByUserId(str(req, "userId")));
            case "json/msg/getTeamMembers":
                return teamMembers(family(str(req, "teamId")));
            case "json/msg/getFriends":
                return friends(accountByUserId(str(req, "userId")));
            case "json/AQG/deviceInfos":
                return deviceList(own(account, req), "watch");
            case "json/sosphone/list":
                return deviceList(own(account, req), "sos");
            case "json/AQG/deviceValidate":
                // the app checks typed codes of both kinds here
                unboundDevice(str(req, "validateNo"), null);
                return "Valid bind code";
            case "json/AQG/deivceActive":
                return bind(own(account, req), unboundDevice(str(req, "validateNo"), "watch"), str(req, "familyId"),
                        str(req, "simPhone"), str(req, "simPhoneName"));
            case "json/sosphone/bind":
                return bind(own(account, req), unboundDevice(str(req, "qrCode"), "sos"), str(req, "familyId"),
                        str(req, "simPhone"), str(req, "nickName"));
            case "json/sosphone/unbind":
                return unbind(own(account, req), str(req, "sn"));
            case "json/AQG/findSOSNumbersFromCRM":
                return boundDevice(account, str(req, "imei")).getAsJsonArray("numbers");
            case "json/AQG/deviceSOSNumbers":
                return saveNumber(boundDevice(account, str(req, "imei")), req);
            case "json/AQG/currentLocationData":
            case "json/sosphone/lbs/now":
                return location(boundDevice(account, str(req, "imei")));
            default:
                throw new Refusal("NotFound", "No such service: " + endpoint);
        }
    }

    // ---- accounts and sessions

    private JsonObject account(String token) {
        String kinsfolkId = token == null ? null : tokens.get(token);
        if (kinsfolkId == null) {
            throw new Refusal("TokenInvalid", "Your login has expired: please log in again");
        }
        return accounts.get(kinsfolkId);
    }

    /** The account a request names by its kinsfolkId: only the caller's own. */
    private JsonObject own(JsonObject account, JsonObject req) {
        String asked = str(req, "kinsfolkId");
        if (asked != null && !asked.equals(str(account, "kinsfolkId"))) {
            throw new Refusal("NoRight", "This is not your account");
        }
        return account;
    }

    private JsonObject accountByPhone(String phone) {
        for (JsonObject account : accounts.values()) {
            if (str(account, "phone").equals(phone)) {
                return account;
            }
        }
        throw new Refusal("UserNotExist", "This phone number is not registered");
    }

    private JsonObject accountByUserId(String userId) {
        for (JsonObject account : accounts.values()) {
            if (str(account, "userId").equals(userId)) {
                return account;
            }
        }
        throw new Refusal("UserNotExist", "No such user");
    }

    private JsonObject demoAccount() {
        for (JsonObject account : accounts.values()) {
            if (account.has("demo")) {
                return account;
            }
        }
        throw new IllegalStateException("no demo account in the seed");
    }

    private Object login(JsonObject account, String md5Password) {
        if (!str(account, "password").equalsIgnoreCase(md5Password)) {
            throw new Refusal("PasswordError", "Wrong password");
        }
        return loginAnswer(account);
    }

    private Object loginAnswer(JsonObject account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(account, "kinsfolkId"));
        // the IM server issues the user's IM token, and learns the teams (families) and members
        String imToken = ImServer.get().issueToken(str(account, "userId"));
        for (JsonElement familyId : account.getAsJsonArray("families")) {
            List<String> userIds = new ArrayList<>();
            for (JsonObject member : members(families.get(familyId.getAsString()))) {
                userIds.add(str(member, "userId"));
            }
            ImServer.get().setGroupMembers(familyId.getAsString(), userIds);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("familyinfos", familyInfos(account));
        answer.put("kinsfolkId", str(account, "kinsfolkId"));
        answer.put("token", token);
        answer.put("rongyunToken", imToken);
        answer.put("userId", str(account, "userId"));
        answer.put("userName", str(account, "name"));
        answer.put("portraitUrl", str(account, "photo"));
        answer.put("justAccountNo", str(account, "callAccount"));
        answer.put("justPassword", str(account, "callPassword"));
        return answer;
    }

    private Object verifyPhone(String phone) {
        JsonObject account = accountByPhone(phone);
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        verificationCodes.put(phone, code);
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("kinsfolkId", str(account, "kinsfolkId"));
        return answer;
    }

    /** The verification code last sent to a phone, as the phone would receive it. */
    public synchronized String verificationCode(String phone) {
        return verificationCodes.get(phone);
    }

    private Object resetPassword(JsonObject req) {
        String phone = str(req, "phoneNumber");
        JsonObject account = accountByPhone(phone);
        String code = verificationCodes.get(phone);
        if (code == null || !code.equals(str(req, "verificationCode"))) {
            throw new Refusal("CodeError", "Wrong verification code");
        }
        if (!str(account, "kinsfolkId").equals(str(req, "kinsfolkId"))) {
            throw new Refusal("NoRight", "The code was not sent for this account");
        }
        verificationCodes.remove(phone);
        account.addProperty("password", str(req, "newPassWord"));
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("userName", str(account, "phone"));
        return answer;
    }

    private Object changePassword(JsonObject account, String oldMd5, String newMd5) {
        if (!str(account, "password").equalsIgnoreCase(oldMd5)) {
            throw new Refusal("PasswordError", "The old password is wrong");
        }
        account.addProperty("password", newMd5);
        return "Password changed";
    }

    private Object changeMobile(JsonObject account, String oldMobile, String newMobile) {
        if (!str(account, "phone").equals(oldMobile)) {
            throw new Refusal("MobileError", "The old phone number is wrong");
        }
        for (JsonObject other : accounts.values()) {
            if (other != account && str(other, "phone").equals(newMobile)) {
                throw new Refusal("MobileUsed", "The new phone number is already registered");
            }
        }
        account.addProperty("phone", newMobile);
        return "Phone number changed";
    }

    private Object profile(JsonObject account) {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("kinsfolkName", str(account, "name"));
        answer.put("kinsfolkPhotoUrl", str(account, "photo"));
        return answer;
    }

    // ---- families, health, weather, box

    private List<Map<String, String>> familyInfos(JsonObject account) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement id : account.getAsJsonArray("families")) {
            JsonObject family = families.get(id.getAsString());
            Map<String, String> info = new LinkedHashMap<>();
            info.put("id", str(family, "id"));
            info.put("name", str(family, "name"));
            info.put("idNo", str(family, "idNo"));
            list.add(info);
        }
        return list;
    }

    private JsonObject family(String familyId) {
        JsonObject family = families.get(familyId);
        if (family == null) {
            throw new Refusal("NoFamily", "No such family");
        }
        return family;
    }

    private JsonObject familyOf(JsonObject account, String familyId) {
        for (JsonElement id : account.getAsJsonArray("families")) {
            if (id.getAsString().equals(familyId)) {
                return families.get(familyId);
            }
        }
        throw new Refusal("NoFamily", "Choose one of your families");
    }

    private JsonObject elderOf(JsonObject account, String serviceUserId) {
        for (JsonElement familyId : account.getAsJsonArray("families")) {
            for (JsonElement id : families.get(familyId.getAsString()).getAsJsonArray("elders")) {
                if (id.getAsString().equals(serviceUserId)) {
                    return elders.get(serviceUserId);
                }
            }
        }
        throw new Refusal("NoRight", "This elderly person is not in your families");
    }

    /** The latest card of each elderly person the account looks after, with the person's photo. */
    private Object healthCards(JsonObject account) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement familyId : account.getAsJsonArray("families")) {
            for (JsonElement id : families.get(familyId.getAsString()).getAsJsonArray("elders")) {
                JsonObject elder = elders.get(id.getAsString());
                JsonObject latest = new JsonObject();
                for (JsonElement card : elder.getAsJsonArray("cards")) {
                    if (latest.size() == 0 || str(card.getAsJsonObject(), "visitTime").compareTo(str(latest, "visitTime")) > 0) {
                        latest = card.getAsJsonObject().deepCopy();
                    }
                }
                latest.addProperty("serviceUserId", str(elder, "serviceUserId"));
                latest.addProperty("photoUrl", str(elder, "photo"));
                cards.add(latest);
            }
        }
        return cards;
    }

    private Object weather(String city) {
        JsonElement answer = city == null ? null : weather.get(city);
        if (answer == null) {
            throw new Refusal("CityNotFound", "No weather for " + city);
        }
        return answer;
    }

    private Object boxConfiguration() {
        List<Map<String, String>> list = new ArrayList<>();
        for (String key : new String[] {"BoxDayTime", "BoxNightTime"}) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("code", key);
            item.put("value", str(box, key));
            list.add(item);
        }
        return list;
    }

    private Object commitRemind(JsonObject account, JsonObject req) {
        if (!str(account, "kinsfolkId").equals(str(req, "applicant"))) {
            throw new Refusal("NoRight", "This is not your account");
        }
        familyOf(account, str(req, "familyId"));
        if (str(req, "voiceURL") == null || str(req, "remindTime") == null) {
            throw new Refusal("Incomplete", "A reminder needs a voice and a time");
        }
        reminders.add(req.deepCopy());
        return "Reminder saved";
    }

    /** The voice reminders committed so far. */
    public synchronized List<JsonObject> reminders() {
        return new ArrayList<>(reminders);
    }

    /** How often a trend has been forwarded. */
    public synchronized int forwardCount(String trendsId) {
        return forwardCounts.getOrDefault(trendsId, 0);
    }

    private Object newestConfig(JsonObject req) {
        Map<String, Object> answer = new LinkedHashMap<>();
        int asked = Integer.parseInt(str(req, "versionNumber"));
        if (Integer.parseInt(str(newestVersion, "versionNumber")) > asked) {
            answer.put("versionNumber", str(newestVersion, "versionNumber"));
            answer.put("detail", str(newestVersion, "detail"));
            answer.put("iscoerce", newestVersion.get("iscoerce").getAsBoolean());
            answer.put("url", RESOURCE_URL + str(newestVersion, "file"));
        } else {
            answer.put("versionNumber", "");
        }
        return answer;
    }

    /** Makes the newest version the one given (a version code), forced or not. */
    public synchronized void setNewestVersion(String versionNumber, boolean forced) {
        newestVersion.addProperty("versionNumber", versionNumber);
        newestVersion.addProperty("iscoerce", forced);
    }

    // ---- relatives and IM

    /** The family boxes and the other members of the account's families, with their call accounts. */
    private Object relatives(JsonObject account) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement familyId : account.getAsJsonArray("families")) {
            JsonObject family = families.get(familyId.getAsString());
            list.add(relative(str(family, "idNo"), str(family, "name"), "", str(family, "callAccount")));
        }
        for (JsonObject other : friendAccounts(account)) {
            list.add(relative(str(other, "userId"), str(other, "name"), str(other, "photo"), str(other, "callAccount")));
        }
        return list;
    }

    private static Map<String, String> relative(String userId, String userName, String portraitUrl, String account) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("userId", userId);
        info.put("userName", userName);
        info.put("portraitUrl", portraitUrl);
        info.put("justAccountNo", account);
        return info;
    }

    private List<JsonObject> friendAccounts(JsonObject account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject other : accounts.values()) {
            if (other != account && sharesFamily(account, other)) {
                list.add(other);
            }
        }
        return list;
    }

    private static boolean sharesFamily(JsonObject a, JsonObject b) {
        for (JsonElement id : a.getAsJsonArray("families")) {
            if (b.getAsJsonArray("families").contains(id)) {
                return true;
            }
        }
        return false;
    }

    private Object teams(JsonObject account) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement familyId : account.getAsJsonArray("families")) {
            JsonObject family = families.get(familyId.getAsString());
            Map<String, Object> team = new LinkedHashMap<>();
            team.put("id", str(family, "id"));
            team.put("name", str(family, "name"));
            team.put("imageUrl", "");
            team.put("memberAmount", members(family).size());
            list.add(team);
        }
        return list;
    }

    private List<JsonObject> members(JsonObject family) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject account : accounts.values()) {
            if (account.getAsJsonArray("families").contains(family.get("id"))) {
                list.add(account);
            }
        }
        return list;
    }

    private Object teamMembers(JsonObject family) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonObject member : members(family)) {
            list.add(friend(member));
        }
        return list;
    }

    private Object friends(JsonObject account) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonObject other : friendAccounts(account)) {
            list.add(friend(other));
        }
        return list;
    }

    private static Map<String, String> friend(JsonObject account) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("userId", str(account, "userId"));
        info.put("userName", str(account, "name"));
        info.put("portraitUrl", str(account, "photo"));
        return info;
    }

    // ---- payments

    private Object alipayOrder(JsonObject account, JsonObject req) {
        JsonObject order = newOrder(account, req, req.get("tradeFee").getAsInt() / 100.0, "AliPay");
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("orderCode", str(order, "orderCode"));
        answer.put("alipayRequestUrl", "partner=\"2088000000000000\"&out_trade_no=\"" + str(order, "orderCode")
                + "\"&subject=\"Recharge\"&total_fee=\"" + str(order, "money")
                + "\"&notify_url=\"https://pay.service.example/thefamily_server/json/pay/notify\"&sign=\""
                + sign(str(order, "orderCode")) + "\"");
        return answer;
    }

    private Object weixinOrder(JsonObject account, JsonObject req) {
        JsonObject order = newOrder(account, req, req.get("tradeFee").getAsDouble(), "WeChat");
        // the unified order with WeChat Pay: its prepay id is the order code, paid orders are reported here
        WXAPIFactory.unifiedOrder(str(order, "orderCode"), "https://pay.service.example/thefamily_server/json/pay/notify");
        String nonce = Long.toHexString(random.nextLong());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("appid", "wx0123456789abcdef");
        answer.put("partnerid", "1900000109");
        // The order code itself goes out as the prepay id in this stub, unlike WeChat Pay, whose
        // unified order answers with a prepay id of its own that differs from the merchant's order
        // number.
        answer.put("prepayid", str(order, "orderCode"));
        answer.put("noncestr", nonce);
        answer.put("timestamp", timestamp);
        answer.put("thepackage", "Sign=WXPay");
        answer.put("sign", sign(str(order, "orderCode") + nonce + timestamp));
        return answer;
    }

    private JsonObject newOrder(JsonObject account, JsonObject req, double yuan, String payType) {
        JsonObject family = familyOf(account, str(req, "familyId"));
        if (yuan <= 0) {
            throw new Refusal("AmountError", "Choose an amount");
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderCode", "R" + System.currentTimeMillis() + random.nextInt(1000));
        order.addProperty("kinsfolkId", str(account, "kinsfolkId"));
        order.addProperty("familyId", str(family, "id"));
        order.addProperty("money", yuan == Math.rint(yuan) ? String.valueOf((long) yuan) : String.valueOf(yuan));
        order.addProperty("payType", payType);
        order.addProperty("paid", false);
        orders.put(str(order, "orderCode"), order);
        return order;
    }

    /** The pay platform tells the server an order was paid: only then it becomes a pay record. */
    private Object payOrder(String orderCode) {
        JsonObject order = orders.get(orderCode);
        if (order == null) {
            throw new Refusal("NoOrder", "No such order");
        }
        if (!order.get("paid").getAsBoolean()) {
            order.addProperty("paid", true);
            JsonObject record = new JsonObject();
            record.addProperty("kinsfolkId", str(order, "kinsfolkId"));
            record.addProperty("familyId", str(order, "familyId"));
            record.addProperty("money", str(order, "money"));
            record.addProperty("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            addPayRecord(record);
        }
        return "Paid";
    }

    /** The orders created so far, paid or not. */
    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders.values());
    }

    private void addPayRecord(JsonObject record) {
        record.addProperty("waterLevel", String.format(Locale.US, "%08d", ++recordCounter));
        payRecords.add(record);
    }

    /** The account's records, newest first, one page after the given waterLevel ("" = first page). */
    private Object payRecords(JsonObject account, String waterLevel) {
        List<Map<String, String>> page = new ArrayList<>();
        for (int i = payRecords.size() - 1; i >= 0 && page.size() < PAGE_SIZE; i--) {
            JsonObject record = payRecords.get(i);
            boolean after = waterLevel == null || waterLevel.isEmpty() || str(record, "waterLevel").compareTo(waterLevel) < 0;
            if (after && str(record, "kinsfolkId").equals(str(account, "kinsfolkId"))) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("payTime", str(record, "payTime"));
                row.put("familyName", str(families.get(str(record, "familyId")), "name"));
                row.put("money", str(record, "money"));
                row.put("waterLevel", str(record, "waterLevel"));
                page.add(row);
            }
        }
        return page;
    }

    private static String sign(String text) {
        // The signature here is the hex hashCode of the text with a fixed prefix and no key,
        // unlike Alipay and WeChat Pay, which sign the sorted request parameters with the
        // merchant's key (RSA for Alipay, MD5 or HMAC-SHA256 for WeChat Pay).
        return Integer.toHexString(("family-stub:" + text).hashCode());
    }

    // ---- devices

    /** The unbound device of a bind code, of the kind given (any kind when null). */
    private JsonObject unboundDevice(String code, String kind) {
        for (JsonObject device : devices) {
            if (str(device, "validateNo").equals(code) && (kind == null || str(device, "kind").equals(kind))) {
                if (device.has("owner")) {
                    throw new Refusal("DeviceBound", "This device is already bound");
                }
                return device;
            }
        }
        throw new Refusal("InvalidCode", "Unknown bind code");
    }

    private Object bind(JsonObject account, JsonObject device, String familyId, String simPhone, String name) {
        familyOf(account, familyId);
        if (simPhone == null || simPhone.isEmpty() || name == null || name.isEmpty()) {
            throw new Refusal("Incomplete", "A device needs its SIM phone and a name");
        }
        device.addProperty("owner", str(account, "kinsfolkId"));
        device.addProperty("familyId", familyId);
        device.addProperty("simPhone", simPhone);
        device.addProperty("simPhoneName", name);
        if (str(device, "kind").equals("watch")) {
            JsonArray numbers = new JsonArray();
            for (int i = 1; i <= 3; i++) {
                JsonObject number = new JsonObject();
                number.addProperty("serialNo", String.valueOf(i));
                number.addProperty("phoneNumberName", "");
                number.addProperty("phoneNumber", "");
                numbers.add(number);
            }
            device.add("numbers", numbers);
        }
        return "Device bound";
    }

    private JsonObject boundDevice(JsonObject account, String imei) {
        for (JsonObject device : devices) {
            if (str(device, "imei").equals(imei) && str(account, "kinsfolkId").equals(str(device, "owner"))) {
                return device;
            }
        }
        throw new Refusal("NoDevice", "No such device of yours");
    }

    private Object deviceList(JsonObject account, String kind) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonObject device : devices) {
            if (str(device, "kind").equals(kind) && str(account, "kinsfolkId").equals(str(device, "owner"))) {
                Map<String, String> info = new LinkedHashMap<>();
                for (String key : new String[] {"familyId", "validateNo", "imei", "simPhone", "simPhoneName"}) {
                    info.put(key, str(device, key));
                }
                list.add(info);
            }
        }
        return list;
    }

    private Object unbind(JsonObject account, String imei) {
        JsonObject device = boundDevice(account, imei);
        for (String key : new String[] {"owner", "familyId", "simPhone", "simPhoneName", "numbers", "location"}) {
            device.remove(key);
        }
        return "Device unbound";
    }

    private Object saveNumber(JsonObject device, JsonObject req) {
        for (JsonElement e : device.getAsJsonArray("numbers")) {
            JsonObject number = e.getAsJsonObject();
            if (str(number, "serialNo").equals(str(req, "serialNo"))) {
                boolean remove = req.has("isRemove") && req.get("isRemove").getAsBoolean();
                number.addProperty("phoneNumberName", remove ? "" : str(req, "phoneNumberName"));
                number.addProperty("phoneNumber", remove ? "" : str(req, "phoneNumber"));
                return remove ? "Number removed" : "Number saved";
            }
        }
        throw new Refusal("NoNumber", "No such number slot");
    }

    private Object location(JsonObject device) {
        JsonObject location = device.getAsJsonObject("location");
        if (location == null) {
            throw new Refusal("NoLocation", "This device has not reported its position yet");
        }
        JsonObject answer = location.deepCopy();
        answer.addProperty("imei", str(device, "imei"));
        return answer;
    }

    // ---- files

    private Object upload(Map<String, String> query, String contentType, byte[] body) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!tokens.containsKey(query.get("token"))) {
            answer.put("code", "TokenInvalid");
            answer.put("value", "Your login has expired: please log in again");
            return answer;
        }
        byte[] file = multipartFile(contentType, body);
        if (file == null || file.length == 0) {
            answer.put("code", "NoFile");
            answer.put("value", "No file was uploaded");
            return answer;
        }
        String type = query.getOrDefault("type", "bin");
        answer.put("code", "0000");
        answer.put("value", store(file, type));
        return answer;
    }

    private String store(byte[] file, String extension) {
        String name = UUID.randomUUID() + "." + extension;
        files.put(name, file);
        return RESOURCE_URL + name;
    }

    /** Stores a "data:image/jpeg;base64,..." picture and gives its address. */
    private String storeDataUrl(String dataUrl) {
        int comma = dataUrl == null ? -1 : dataUrl.indexOf(',');
        if (comma < 0 || !dataUrl.startsWith("data:")) {
            throw new Refusal("BadPhoto", "The photo could not be read");
        }
        byte[] picture = Base64.getMimeDecoder().decode(dataUrl.substring(comma + 1));
        return store(picture, "jpg");
    }

    /** A stored file, by the address the server gave it. */
    public synchronized byte[] file(String url) {
        return files.get(url.substring(url.lastIndexOf('/') + 1));
    }

    /** The content of the first part of a multipart/form-data body. */
    private static byte[] multipartFile(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("\r\n--" + contentType.substring(at + "boundary=".length())).getBytes(StandardCharsets.US_ASCII);
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), 0);
        if (start < 0) {
            return null;
        }
        start += 4;
        int end = indexOf(body, boundary, start);
        return end < 0 ? null : java.util.Arrays.copyOfRange(body, start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
