// Stand-in for the procurement server's rules (not the real server), for local runs and tests of the
// app: the api/purchase/* calls on the data of stubs/server/seed.json, kept in memory. ProcurementServer
// hands each call its decrypted payload; every answer is an envelope {"respCode","respMessage","Data"}
// computed from the request and the data. The UIDAI identity service and the SMS gateway are stood in
// for plainly: a well-formed capture for the right person passes, an OTP is "sent" to the log file.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Procurement {
    /** call name -> the envelope's data field ("" = the call sends only Id) */
    static final Map<String, String> DATA_FIELDS = Map.ofEntries(
            Map.entry("Login", "CenterLogin"), Map.entry("Logout", "CenterLogout"),
            Map.entry("CommodityMaster", ""), Map.entry("RejectionMaster", ""), Map.entry("ShriveledBrokenMaster", ""),
            Map.entry("PriceMaster", "PriceDtls"), Map.entry("GunnyBagMaster", "BagDetails"),
            Map.entry("HybridMaster", "HybridDtls"), Map.entry("AttendanceStatus", "FarmerDtl"),
            Map.entry("FarmerDetails", "FarmerDtl"), Map.entry("FarmerSearchAtten", "FarmerDtl"),
            Map.entry("FarmerBiometricData", "AuthDtl"), Map.entry("FarmerBiometricAtten", "AuthDtl"),
            Map.entry("SendOTP", "SendSMS"), Map.entry("VerifyOTP", "OTPDtls"),
            Map.entry("RequestOTPAtten", "SendSMS"), Map.entry("VerifyOTPAtten", "OTPDtls"),
            Map.entry("RejectionDetails", "RejectionDtl"), Map.entry("Purchase", "FarmerPurchaseDtl"));
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyMMddHHmmss");

    /** A refused request: answered with respCode "002" and this message. */
    static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    // the seed's shapes (field names = seed.json keys)
    static final class Centre {
        String CenterCode, Centrename, DistrictName, CropYear, CropName, Crop, BioAuthFlag, CentreMgrName;
    }

    static final class Operator {
        String LoginId, PasswordMd5, CenterCode, inchargename;
    }

    static final class Farmer {
        String FarmerID, FarmerName, Mobile, CenterCode, bioType, RelativeName, RelationName, AccountNo, IFSC,
                BankName, PFMSreturnname, NameVerificationStatus, LandKhata, PurchaseTransactionId,
                FarmerTokenNumber, FarmerTokenQty, FarmerTokenValid, ReasonOfRejection, RejectedCenterName,
                RejectedDate, AttendanceTransactionId;
        int FarmerRelationID, Isrejected;
        double Totalland, AvailableQty, QtySold;
        boolean AttendedToday;
        transient LocalDate attendance;
    }

    static final class Bag {
        String CenterCode, BagYear;
        int BagId, BagCount;
    }

    static final class Seed {
        List<Centre> centres;
        List<Operator> operators;
        List<Farmer> farmers;
        List<Bag> gunny;
        JsonArray commodities, prices, hybrids, rejectionReasons, shriveledBroken;
    }

    private record Session(String loginId, String centre) {
    }

    private record Otp(String farmerId, String otp, String purpose, Instant expires, int[] wrong) {
    }

    /** kind: FARMER (purchase), CENTRE (in-charge sign-off) or ATTENDANCE */
    private record Code(String kind, String farmerId, String centre) {
    }

    private final ProcurementServer server;
    private final Seed seed;
    private final Map<String, Centre> centres = new HashMap<>();
    private final Map<String, Operator> operators = new HashMap<>();
    private final Map<String, Farmer> farmers = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    /** TransactionID -> Data[0] of the purchase recorded under it */
    private final Map<String, JsonObject> purchases = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int purchaseCount;

    Procurement(ProcurementServer server, String seedJson) {
        this.server = server;
        seed = new Gson().fromJson(seedJson, Seed.class);
        seed.centres.forEach(c -> centres.put(c.CenterCode, c));
        seed.operators.forEach(o -> operators.put(o.LoginId, o));
        for (Farmer f : seed.farmers) {
            farmers.put(f.FarmerID, f);
            if (f.AttendedToday) markAttendance(f);
        }
    }

    synchronized JsonObject call(String name, String payload) {
        if (name.startsWith("FarmerBiometric")) return biometric(payload, name.endsWith("Atten"));
        JsonObject p = payload.isEmpty() ? new JsonObject() : JsonParser.parseString(payload).getAsJsonObject();
        switch (name) {
            case "Login": return login(p);
            case "Logout": return logout(p);
            case "CommodityMaster": return ok("Success", copy(seed.commodities, "Id", "NAME"));
            case "RejectionMaster": return ok("Success", copy(seed.rejectionReasons, "ID", "NAME"));
            case "ShriveledBrokenMaster": return ok("Success", copy(seed.shriveledBroken, "Id", "DeductionType", "DeductionValue"));
            case "PriceMaster": return price(p);
            case "GunnyBagMaster": return gunny(p);
            case "HybridMaster": return hybrids(p);
            case "FarmerSearchAtten": return farmerSearch(p);
            case "AttendanceStatus": return attendanceStatus(p);
            case "FarmerDetails": return farmerDetails(p);
            case "RequestOTPAtten": return sendOtp(p, "ATTENDANCE");
            case "SendOTP": return sendOtp(p, "FARMER");
            case "VerifyOTPAtten": return verifyOtp(p, "ATTENDANCE");
            case "VerifyOTP": return verifyOtp(p, "FARMER");
            case "RejectionDetails": return reject(p);
            default: return purchase(p);
        }
    }

    // ---------------------------------------------------------------- login and masters

    private JsonObject login(JsonObject p) {
        Operator op = operators.get(text(p, "LoginId"));
        if (op == null || !text(p, "Password").equalsIgnoreCase(ProcurementServer.md5(op.PasswordMd5 + text(p, "Salt")))) {
            throw new Refusal("Invalid login id or password");
        }
        Centre c = centres.get(op.CenterCode);
        String token = hex(16);
        sessions.put(token, new Session(op.LoginId, c.CenterCode));
        server.log("Login " + op.LoginId + " centre=" + c.CenterCode + " token=" + token + " version=" + text(p, "Version"));
        return ok("Login successful", row("CenterCode", c.CenterCode, "Token", token,
                "CentrePurchaseDate", LocalDate.now().format(DAY), "BioAuthFlag", c.BioAuthFlag, "Centrename", c.Centrename,
                "inchargename", op.inchargename, "CropYear", c.CropYear, "CropName", c.CropName, "Crop", c.Crop,
                "DistrictName", c.DistrictName, "TokenActive", "1"));
    }

    private JsonObject logout(JsonObject p) {
        String loginId = text(p, "LoginId");
        if (!operators.containsKey(loginId)) throw new Refusal("Unknown login id " + loginId);
        int before = sessions.size();
        sessions.values().removeIf(s -> s.loginId.equals(loginId));
        server.log("Logout " + loginId + " ended " + (before - sessions.size()) + " session(s)");
        return ok(before > sessions.size() ? "Logged out successfully" : "No active session", new JsonArray());
    }

    private JsonObject price(JsonObject p) {
        for (JsonElement e : seed.prices) {
            if (text(e.getAsJsonObject(), "CommId").equals(text(p, "CommId"))) {
                return ok("Success", copy(list(e), "CommId", "Rate"));
            }
        }
        throw new Refusal("No price fixed for commodity " + text(p, "CommId"));
    }

    private JsonObject gunny(JsonObject p) {
        Centre c = centres.get(text(p, "CenterCode"));
        if (c == null) throw new Refusal("Unknown centre " + text(p, "CenterCode"));
        JsonArray bags = new JsonArray();
        for (Bag b : seed.gunny) {
            if (b.CenterCode.equals(c.CenterCode)) bags.add(row("BagId", b.BagId, "BagCount", b.BagCount, "BagYear", b.BagYear));
        }
        if (bags.size() == 0) throw new Refusal("No gunny bags issued to centre " + c.CenterCode);
        return ok("Success", bags);
    }

    private JsonObject hybrids(JsonObject p) {
        JsonArray hybrids = new JsonArray();
        for (JsonElement e : seed.hybrids) {
            if (text(e.getAsJsonObject(), "CommId").equals(text(p, "CommId"))) hybrids.add(copy(list(e), "ID", "NAME").get(0));
        }
        if (hybrids.size() == 0) throw new Refusal("No hybrid types for commodity " + text(p, "CommId"));
        return ok("Success", hybrids);
    }

    // ---------------------------------------------------------------- farmers and attendance

    private JsonObject farmerSearch(JsonObject p) {
        Farmer f = farmer(p, session(p));
        return ok("Farmer found", list(farmerRow(f)));
    }

    private JsonObject attendanceStatus(JsonObject p) {
        Farmer f = farmer(p, session(p));
        if (!LocalDate.now().equals(f.attendance)) {
            throw new Refusal("Attendance of farmer " + f.FarmerID + " is not marked today. Please mark attendance first.");
        }
        JsonObject row = farmerRow(f);
        row.addProperty("AttendanceStatus", "Attendance of " + f.FarmerName + " (" + f.FarmerID + ") was marked on "
                + f.attendance.format(DAY) + ", transaction " + f.AttendanceTransactionId + ". Available quantity "
                + f.AvailableQty + " quintal. Proceed to purchase?");
        return ok("Attendance marked", list(row));
    }

    private JsonObject farmerDetails(JsonObject p) {
        Farmer f = farmer(p, session(p));
        if (!LocalDate.now().equals(f.attendance)) throw new Refusal("Attendance of farmer " + f.FarmerID + " is not marked today");
        if (f.AvailableQty <= 0) throw new Refusal("Farmer " + f.FarmerID + " has no quantity left to sell");
        return ok("Farmer found", list(farmerRow(f)));
    }

    private JsonObject sendOtp(JsonObject p, String purpose) {
        Farmer f = farmer(p, session(p));
        purchaseTransaction(p, f);
        if (f.Mobile == null || f.Mobile.isEmpty()) throw new Refusal("No mobile number registered for farmer " + f.FarmerID);
        String otp = String.format("%06d", random.nextInt(1_000_000));
        String transid = "OTP" + LocalDateTime.now().format(STAMP) + String.format("%04d", random.nextInt(10_000));
        otps.put(transid, new Otp(f.FarmerID, otp, purpose, Instant.now().plusSeconds(
                Long.parseLong(server.settings.getProperty("otpValiditySeconds"))), new int[1]));
        // the SMS gateway's stand-in: tests read the OTP from this line
        server.log("SMS FarmerID=" + f.FarmerID + " Transid=" + transid + " OTP=" + otp + " Mobile=" + f.Mobile + " For=" + purpose);
        return ok("OTP sent to the mobile number ending " + f.Mobile.substring(Math.max(0, f.Mobile.length() - 4)),
                row("OTPStatus", "Y", "Transid", transid));
    }

    private JsonObject verifyOtp(JsonObject p, String purpose) {
        Session s = session(p);
        Farmer f = farmer(p, s);
        purchaseTransaction(p, f);
        String transid = text(p, "Transid");
        Otp otp = otps.get(transid);
        if (otp == null || !otp.farmerId.equals(f.FarmerID) || !otp.purpose.equals(purpose)) {
            throw new Refusal("No OTP was sent under this transaction, please resend OTP");
        }
        if (Instant.now().isAfter(otp.expires)) {
            otps.remove(transid);
            throw new Refusal("OTP expired, please resend OTP");
        }
        if (!otp.otp.equals(text(p, "Otp"))) {
            if (++otp.wrong[0] >= 3) otps.remove(transid);
            throw new Refusal("Incorrect OTP");
        }
        otps.remove(transid);
        if (purpose.equals("ATTENDANCE")) markAttendance(f);
        return ok(purpose.equals("ATTENDANCE") ? "OTP verified, attendance marked for farmer " + f.FarmerID : "OTP verified",
                row("SessionCode", code(purpose, f.FarmerID, s.centre)));
    }

    /**
     * The identity service's stand-in. The record: 32 '|' fields, "|checksum=" sha512(fields), "#" sha512(all
     * before '#'). A capture passes when its PID fields are there (Skey, Data and Hmac Base64, the device's
     * ids non-empty) and it names the right person: the farmer (S), the nominee's FarmerRelationID (R), or
     * "0" for the in-charge of the token's centre (C).
     */
    private JsonObject biometric(String record, boolean attendance) {
        int hash = record.lastIndexOf('#');
        int check = record.lastIndexOf("|checksum=");
        if (hash < 0 || check < 0 || check > hash
                || !ProcurementServer.hex("SHA-512", record.substring(0, hash)).equalsIgnoreCase(record.substring(hash + 1))
                || !ProcurementServer.hex("SHA-512", record.substring(0, check)).equalsIgnoreCase(record.substring(check + 10, hash))) {
            throw new Refusal("Authentication record checksum mismatch");
        }
        String[] f = record.substring(0, check).split("\\|", -1);
        if (f.length != 32) throw new Refusal("Malformed authentication record");
        Session s = sessions.get(f[1]);
        if (s == null) throw new Refusal("Session expired, please login again");
        if (!s.centre.equals(f[7])) throw new Refusal("Token does not belong to centre " + f[7]);
        for (int i = 9; i <= 18; i++) {
            boolean missing = f[i].isEmpty() || f[i].equals("null");
            if (!missing && i >= 10 && i <= 12) {
                try {
                    // Skey, Data and Hmac are only checked to decode as Base64 here, and the match
                    // at the end rests on the ids in the record alone. The UIDAI service, by
                    // contrast, decrypts the session key and the PID block, verifies the Hmac and
                    // matches the captured biometrics against the enrolled ones.
                    Base64.getMimeDecoder().decode(f[i]);
                } catch (IllegalArgumentException e) {
                    missing = true;
                }
            }
            if (missing) throw new Refusal("Biometric capture incomplete, please capture again");
        }
        Farmer farmer = null;
        for (Farmer candidate : farmers.values()) {
            if (candidate.PurchaseTransactionId.equals(f[2])) farmer = candidate;
        }
        if (farmer == null || !farmer.CenterCode.equals(s.centre) || !f[5].startsWith(farmer.FarmerID + s.centre)) {
            throw new Refusal("Unknown farmer transaction " + f[2]);
        }
        String bioType = f[29], kind;
        if (bioType.equals("S") && f[6].equals(farmer.FarmerID)
                || bioType.equals("R") && farmer.FarmerRelationID != 0 && f[6].equals(String.valueOf(farmer.FarmerRelationID))) {
            kind = attendance ? "ATTENDANCE" : "FARMER";
            if (attendance) markAttendance(farmer);
        } else if (bioType.equals("C") && f[6].equals("0")) {
            kind = "CENTRE";
        } else {
            throw new Refusal("Biometric does not match " + (bioType.equals("R") ? "the nominee of farmer " : "farmer ") + farmer.FarmerID);
        }
        server.log("Biometric " + bioType + " passed for farmer " + farmer.FarmerID + (kind.equals("CENTRE") ? " by " + s.loginId : "")
                + " capture=" + f[28]);
        return ok("Authentication successful", row("SessionCode", code(kind, farmer.FarmerID, s.centre)));
    }

    private void markAttendance(Farmer f) {
        f.attendance = LocalDate.now();
        f.AttendanceTransactionId = "AT" + LocalDateTime.now().format(STAMP) + String.format("%03d", random.nextInt(1000));
        server.log("Attendance FarmerID=" + f.FarmerID + " AttendanceTransactionId=" + f.AttendanceTransactionId);
    }

    // ---------------------------------------------------------------- rejection and purchase

    private JsonObject reject(JsonObject p) {
        Session s = session(p);
        Farmer f = farmer(p, s);
        List<String> names = new ArrayList<>();
        for (String id : text(p, "ReasonOfRejection").split("#")) {
            for (JsonElement reason : seed.rejectionReasons) {
                if (!id.isEmpty() && text(reason.getAsJsonObject(), "ID").equals(id)) names.add(text(reason.getAsJsonObject(), "NAME"));
            }
        }
        if (names.isEmpty()) throw new Refusal("Select at least one reason of rejection");
        f.Isrejected = 1;
        f.ReasonOfRejection = String.join(", ", names);
        f.RejectedCenterName = centres.get(s.centre).Centrename;
        f.RejectedDate = LocalDate.now().format(DAY);
        server.log("Rejection FarmerID=" + f.FarmerID + " centre=" + s.centre + " reasons=" + f.ReasonOfRejection);
        return ok("Rejection of farmer " + f.FarmerID + " recorded: " + f.ReasonOfRejection,
                row("FarmerID", f.FarmerID, "ReasonOfRejection", f.ReasonOfRejection, "RejectedDate", f.RejectedDate));
    }

    private JsonObject purchase(JsonObject p) {
        Session s = session(p);
        if (text(p, "TransactionID").isEmpty()) throw new Refusal("TransactionID missing");
        JsonObject earlier = purchases.get(text(p, "TransactionID"));
        if (earlier != null) return ok("Purchase already recorded", list(earlier));
        Farmer f = farmer(p, s);
        purchaseTransaction(p, f);
        if (!LocalDate.now().equals(f.attendance)) throw new Refusal("Attendance of farmer " + f.FarmerID + " is not marked today");
        Code farmerCode = codes.get(text(p, "FarmerSessionCode"));
        if (farmerCode == null || !farmerCode.kind.equals("FARMER") || !farmerCode.farmerId.equals(f.FarmerID)) {
            throw new Refusal("Farmer authentication missing or expired, please authenticate the farmer again");
        }
        Centre c = centres.get(s.centre);
        Code centreCode = codes.get(text(p, "CenterSessionCode"));
        if (!"1".equals(c.BioAuthFlag) && (centreCode == null || !centreCode.kind.equals("CENTRE")
                || !centreCode.centre.equals(c.CenterCode) || !centreCode.farmerId.equals(f.FarmerID))) {
            throw new Refusal("In-charge authentication missing or expired, please authenticate the in-charge again");
        }
        String comId = text(p, "ComID");
        String rate = null;
        for (JsonElement e : seed.prices) {
            if (text(e.getAsJsonObject(), "CommId").equals(comId)) rate = text(e.getAsJsonObject(), "Rate");
        }
        if (rate == null) throw new Refusal("No price fixed for commodity " + comId);
        if (comId.equals("12")) {
            boolean known = false;
            for (JsonElement h : seed.hybrids) {
                known |= text(h.getAsJsonObject(), "CommId").equals(comId) && text(h.getAsJsonObject(), "ID").equals(text(p, "HybridtypeID"));
            }
            if (!known) throw new Refusal("Select a valid hybrid type");
        }
        BigDecimal quantity = new BigDecimal(text(p, "Quantity"));
        if (quantity.signum() <= 0) throw new Refusal("Enter the quantity");
        if (quantity.compareTo(BigDecimal.valueOf(f.AvailableQty)) > 0) {
            throw new Refusal("Quantity " + quantity + " exceeds the available quantity " + f.AvailableQty + " quintal");
        }
        Map<Bag, Integer> bags = new LinkedHashMap<>();
        JsonElement bagDetails = get(p, "BagDetails");
        for (JsonElement e : bagDetails == null ? new JsonArray() : bagDetails.getAsJsonArray()) {
            int id = Integer.parseInt(text(e.getAsJsonObject(), "BagId"));
            int count = Integer.parseInt(text(e.getAsJsonObject(), "BagCount"));
            Bag bag = seed.gunny.stream().filter(b -> b.BagId == id && b.CenterCode.equals(c.CenterCode)).findFirst()
                    .orElseThrow(() -> new Refusal("Unknown gunny bag " + id));
            if (count > 0) bags.merge(bag, count, Integer::sum);
        }
        if (bags.isEmpty()) throw new Refusal("Enter the gunny bags used");
        for (Map.Entry<Bag, Integer> e : bags.entrySet()) {
            if (e.getValue() > e.getKey().BagCount) {
                throw new Refusal("Only " + e.getKey().BagCount + " bags of " + e.getKey().BagYear + " left at the centre");
            }
        }
        String payable = quantity.multiply(new BigDecimal(rate)).setScale(2, RoundingMode.HALF_UP).toPlainString();
        bags.forEach((bag, count) -> bag.BagCount -= count);
        f.AvailableQty = BigDecimal.valueOf(f.AvailableQty).subtract(quantity).doubleValue();
        f.QtySold = BigDecimal.valueOf(f.QtySold).add(quantity).doubleValue();
        codes.remove(text(p, "FarmerSessionCode"));
        codes.remove(text(p, "CenterSessionCode"));
        String purchaseId = c.CenterCode + LocalDateTime.now().format(STAMP) + String.format("%02d", ++purchaseCount % 100);
        JsonObject data = row("PurchaseID", purchaseId, "PaybleAmount", payable, "CenterName", c.Centrename);
        purchases.put(text(p, "TransactionID"), data);
        server.log("Purchase " + purchaseId + " FarmerID=" + f.FarmerID + " ComID=" + comId + " HybridtypeID="
                + text(p, "HybridtypeID") + " Quantity=" + quantity + " Rate=" + rate + " PaybleAmount=" + payable
                + " bags=" + bags.entrySet().stream().map(e -> e.getKey().BagId + "x" + e.getValue()).toList()
                + " TransactionID=" + text(p, "TransactionID") + " by " + s.loginId);
        return ok("Purchase recorded, receipt " + purchaseId, list(data));
    }

    // ---------------------------------------------------------------- helpers

    private Session session(JsonObject p) {
        Session s = sessions.get(text(p, "Token"));
        if (s == null) throw new Refusal("Session expired, please login again");
        String centre = text(p, "CenterCode");
        if (!centre.isEmpty() && !centre.equals(s.centre)) throw new Refusal("Token does not belong to centre " + centre);
        return s;
    }

    private Farmer farmer(JsonObject p, Session s) {
        Farmer f = farmers.get(text(p, "FarmerID"));
        if (f == null) throw new Refusal("Farmer " + text(p, "FarmerID") + " is not registered");
        if (!f.CenterCode.equals(s.centre)) {
            throw new Refusal("Farmer " + f.FarmerID + " is registered at centre " + f.CenterCode + ", not at " + s.centre);
        }
        return f;
    }

    private static void purchaseTransaction(JsonObject p, Farmer f) {
        if (!f.PurchaseTransactionId.equals(text(p, "PurchaseTransactionId"))) {
            throw new Refusal("PurchaseTransactionId does not match farmer " + f.FarmerID);
        }
    }

    private String code(String kind, String farmerId, String centre) {
        String code = hex(8).toUpperCase();
        codes.put(code, new Code(kind, farmerId, centre));
        return code;
    }

    private JsonObject farmerRow(Farmer f) {
        return row("FarmerID", f.FarmerID, "FarmerName", f.FarmerName, "FarmerTokenNumber", f.FarmerTokenNumber,
                "FarmerTokenQty", f.FarmerTokenQty, "FarmerTokenValid", f.FarmerTokenValid,
                "AttendanceTransactionId", LocalDate.now().equals(f.attendance) ? f.AttendanceTransactionId : "",
                "Totalland", f.Totalland, "AvailableQty", f.AvailableQty, "QtySold", f.QtySold,
                "PFMSreturnname", f.PFMSreturnname, "NameVerificationStatus", f.NameVerificationStatus,
                "PurchaseTransactionId", f.PurchaseTransactionId, "LandKhata", f.LandKhata,
                "CentreMgrName ", centres.get(f.CenterCode).CentreMgrName, "AccountNo", f.AccountNo, "IFSC", f.IFSC,
                "BankName", f.BankName, "bioType", f.bioType, "FarmerRelationID", f.FarmerRelationID,
                "RelativeName", f.RelativeName, "RelationName", f.RelationName, "Isrejected", f.Isrejected,
                "ReasonOfRejection", f.ReasonOfRejection, "RejectedCenterName", f.RejectedCenterName,
                "RejectedDate", f.RejectedDate);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) hex.append(String.format("%02x", x & 0xff));
        return hex.toString();
    }

    static JsonObject envelope(String code, String message, JsonArray data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("respCode", code);
        reply.addProperty("respMessage", message);
        reply.add("Data", data);
        return reply;
    }

    private static JsonObject ok(String message, JsonElement data) {
        return envelope("001", message, data.isJsonArray() ? data.getAsJsonArray() : list(data));
    }

    private static JsonArray list(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** key/value pairs -> object; strings stay strings ("" for none), numbers numbers */
    private static JsonObject row(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return o;
    }

    /** the given keys of each seed row, in that order */
    private static JsonArray copy(JsonArray rows, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject o = new JsonObject();
            for (String k : keys) o.add(k, e.getAsJsonObject().get(k));
            out.add(o);
        }
        return out;
    }

    /** A member, its key matched case-insensitively (the app's model classes name the keys). */
    static JsonElement get(JsonObject o, String key) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().trim().equalsIgnoreCase(key)) return e.getValue();
        }
        return null;
    }

    /** A member as text ("" when absent or null); numbers as written. */
    static String text(JsonObject o, String key) {
        JsonElement e = get(o, key);
        if (e == null || e.isJsonNull()) return "";
        if (!e.isJsonPrimitive()) return e.toString();
        return e.getAsString();
    }
}
