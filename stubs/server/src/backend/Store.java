/*
 * Part of the backend stand-in (see StubServer): the in-memory data. Reference data comes from
 * the seed file; users, sessions and uploads are made by the commands. Each picture that the seed
 * names (/files/<name>.png or .jpg) is kept beside the uploads as a placeholder: a disc of its own
 * colour on white.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Store {

    public static class User {
        public String userId;
        public String phone;
        public String userName;
        /** The MD5 that the app sends, as sent. */
        public String password;
        public String token;
        public String newToken;
        public String nickName = "";
        public String headImgURL = "";
        public String userType = "1";
        public String vipLevel = "0";
        public String corpId = "";
        public String corpName = "";
        public String tradePassword;
        public String pushId = "";
        public String inviteCode = "";
        public String otherInvitedCode = "";
        public String registTime;
        /** Member level: "0" none, "1" copper, "2" silver, "3" gold. */
        public String topMember = "0";
        public String memberEndTime = "";
        public String realName = "";
        public String idCard = "";
        public String idInHeadUrl = "";
        public String backIdInHeadUrl = "";
        /** "0" to verify, "1" under review, "2" passed, "3" refused. */
        public String idCardStatus = "0";
        public String driverLicenseStatus = "0";
        public String noPassReason = "";
        public JsonObject driverLicense = new JsonObject();
        public JsonObject driving = new JsonObject();
        public double balance;
        /** Score entries made by commands: grants, transfers, redemptions. */
        public final List<JsonObject> scoreLog = new ArrayList<>();
        public final List<JsonObject> transfers = new ArrayList<>();
        public final List<JsonObject> redemptions = new ArrayList<>();
        /** Shop orders, oil orders and oil-card recharges. */
        public final List<JsonObject> orders = new ArrayList<>();
        public final List<JsonObject> oilOrders = new ArrayList<>();
        public final List<JsonObject> recharges = new ArrayList<>();
        /** Push payloads sent to pushId; no push server runs here, so nothing delivers them. */
        public final List<String> pushes = new ArrayList<>();
    }

    public static class Vehicle {
        public String vehicleId;
        public String userId;
        public String deviceId = "";
        public String lpno = "";
        public String vin = "";
        public String engineNumber = "";
        public String brandId = "";
        public String productId = "";
        public String registTime;
        public JsonObject maintain;
    }

    private static final Pattern PICTURE = Pattern.compile("/files/([\\w-]+\\.(png|jpg))\"");

    private final Path seedPath;
    private final List<Vehicle> vehicles = new ArrayList<>();
    /** Stations that users published, as place objects. */
    private final List<JsonObject> published = new ArrayList<>();
    private JsonObject seed;
    private final List<User> users = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** The seed's pictures as made once, by name: each reset puts them back among the files. */
    private final Map<String, byte[]> pictures = new HashMap<>();
    /** The last SMS code sent to each phone. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final java.util.Random random = new java.util.Random();
    private int nextId;

    Store(Path seedPath) {
        this.seedPath = seedPath;
        reset();
    }

    /** Back to the seed alone: no users, sessions or uploads. */
    public synchronized void reset() {
        String text;
        try {
            text = new String(Files.readAllBytes(seedPath), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        seed = JsonParser.parseString(text).getAsJsonObject();
        users.clear();
        vehicles.clear();
        published.clear();
        files.clear();
        Matcher picture = PICTURE.matcher(text);
        for (int i = 0; picture.find(); i++) {
            float hue = i * 0.618f % 1;
            files.put(picture.group(1), pictures.computeIfAbsent(picture.group(1), name -> placeholder(picture.group(2), hue)));
        }
        smsCodes.clear();
        nextId = 1000;
    }

    /** A 320x160 picture in the format ("png" or "jpg"): a disc of the hue on white. */
    private static byte[] placeholder(String format, float hue) {
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 320, 160);
        g.setColor(Color.getHSBColor(hue, 0.6f, 0.85f));
        g.fillOval(100, 20, 120, 120);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    synchronized JsonObject seed(String section) {
        JsonElement e = seed.get(section);
        return e == null ? new JsonObject() : e.getAsJsonObject();
    }

    /** The seed's settings for the phone (its entry under "phones"), empty when it has none. */
    synchronized JsonObject seededPhone(String phone) {
        JsonObject phones = seed("phones");
        return phones.has(phone) ? phones.getAsJsonObject(phone) : new JsonObject();
    }

    synchronized JsonArray seedList(String section) {
        JsonElement e = seed.get(section);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    synchronized User addUser(String phone) {
        User u = new User();
        u.userId = newId();
        u.phone = phone;
        u.userName = phone;
        users.add(u);
        return u;
    }

    synchronized List<User> users() {
        return new ArrayList<>(users);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The users who signed up with the user's invite code. */
    synchronized List<User> invitedBy(User user) {
        List<User> out = new ArrayList<>();
        for (User u : users) {
            if (!user.inviteCode.isEmpty() && user.inviteCode.equals(u.otherInvitedCode)) {
                out.add(u);
            }
        }
        return out;
    }

    synchronized User userById(String userId) {
        for (User u : users) {
            if (u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    synchronized User userByToken(String token) {
        for (User u : users) {
            if (token != null && token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    synchronized User userByNewToken(String newToken) {
        for (User u : users) {
            if (newToken != null && !newToken.isEmpty() && newToken.equals(u.newToken)) {
                return u;
            }
        }
        return null;
    }

    synchronized Vehicle addVehicle(User owner) {
        Vehicle v = new Vehicle();
        v.vehicleId = newId();
        v.userId = owner.userId;
        vehicles.add(0, v);
        return v;
    }

    /** The user's vehicles, the one bound last first. */
    public synchronized List<Vehicle> vehiclesOf(User user) {
        List<Vehicle> out = new ArrayList<>();
        for (Vehicle v : vehicles) {
            if (v.userId.equals(user.userId)) {
                out.add(v);
            }
        }
        return out;
    }

    public synchronized Vehicle vehicleByDevice(String deviceId) {
        for (Vehicle v : vehicles) {
            if (deviceId != null && !deviceId.isEmpty() && deviceId.equals(v.deviceId)) {
                return v;
            }
        }
        return null;
    }

    /** Moves the vehicle to the front, as the one bound last. */
    synchronized void touch(Vehicle v) {
        vehicles.remove(v);
        vehicles.add(0, v);
    }

    /** The device's seed entry, null when the seed does not know the id. */
    synchronized JsonObject device(String deviceId) {
        JsonObject devices = seed("devices");
        return deviceId == null || !devices.has(deviceId) ? null : devices.getAsJsonObject(deviceId);
    }

    /** The seed's places and the published stations. */
    public synchronized List<JsonObject> places() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seedList("places")) {
            out.add(e.getAsJsonObject());
        }
        out.addAll(published);
        return out;
    }

    synchronized void publish(JsonObject station) {
        published.add(0, station);
    }

    synchronized boolean unpublish(JsonObject station) {
        return published.remove(station);
    }

    /** A new random 6-digit code for the phone, printed as the SMS would have carried it. */
    synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        return code;
    }

    /** The code last sent to the phone, null if none. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True once for the code last sent to the phone; a used code is gone. */
    synchronized boolean checkSms(String phone, String code) {
        if (phone == null || code == null || !code.trim().equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    synchronized void putFile(String name, byte[] data) {
        files.put(name, data);
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }
}
