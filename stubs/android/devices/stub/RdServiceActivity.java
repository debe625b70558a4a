/*
 * Answers at once and finishes, with no sensor and no user step, whereas a real RD service waits
 * for a finger or eye before it returns PID_DATA.
 */
package devices.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Plain stand-in for the biometric RD service app (another app on a device), for running on the
 * host. It answers "in.gov.uidai.rdservice.fp.INFO" with the extras DEVICE_INFO and
 * RD_SERVICE_INFO, and "in.gov.uidai.rdservice.fp.CAPTURE" or ".iris.CAPTURE" with PID_DATA,
 * built from the PID_OPTIONS extra. Its Data is a hash of a random capture and the options; it
 * is not encrypted for any server. The result code is always RESULT_OK.
 */
public class RdServiceActivity extends Activity {
    public static final String INFO = "in.gov.uidai.rdservice.fp.INFO";
    public static final String IRIS_CAPTURE = "in.gov.uidai.rdservice.iris.CAPTURE";

    /** When set, a capture answers as if no finger or eye was presented. */
    public static volatile boolean failCapture = false;
    /** The RD service version the device reports. */
    public static volatile String rdsVer = "1.1.0";

    private static final SecureRandom random = new SecureRandom();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getAction();
        boolean iris = IRIS_CAPTURE.equals(action);
        Intent result = new Intent();
        if (INFO.equals(action)) {
            result.putExtra("DEVICE_INFO", deviceInfo(false));
            result.putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"RD service stand-in\">"
                    + "<Interface id=\"DEVICEINFO\" path=\"" + INFO + "\"/>"
                    + "<Interface id=\"CAPTURE\" path=\"in.gov.uidai.rdservice.fp.CAPTURE\"/>"
                    + "</RDService>");
        } else {
            result.putExtra("PID_DATA", capture(getIntent().getStringExtra("PID_OPTIONS"), iris));
        }
        setResult(RESULT_OK, result);
        finish();
    }

    static String deviceInfo(boolean iris) {
        String mi = iris ? "STUB-IRIS" : "STUB-FP";
        String dc = UUID.nameUUIDFromBytes((Build.SERIAL + mi).getBytes(StandardCharsets.UTF_8)).toString();
        return "<DeviceInfo dpId=\"STUB\" rdsId=\"STUB." + mi + "\" rdsVer=\"" + rdsVer + "\" dc=\"" + dc
                + "\" mi=\"" + mi + "\" mc=\"" + base64(sha256(dc.getBytes(StandardCharsets.UTF_8)))
                + "\" did=\"" + Build.SERIAL + "\"/>";
    }

    static String capture(String pidOptions, boolean iris) {
        Element opts;
        int count;
        try {
            opts = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(pidOptions)))
                    .getElementsByTagName("Opts").item(0);
            count = Integer.parseInt(opts.getAttribute(iris ? "iCount" : "fCount"));
        } catch (Exception e) {
            return error("730", "Invalid PID options");
        }
        String format = opts.getAttribute("format");
        if (count < 1 || !(format.equals("0") || format.equals("1"))) {
            return error("730", "Invalid PID options");
        }
        if (failCapture) {
            return error("720", iris ? "Eye not detected" : "Finger not placed");
        }

        byte[] scan = new byte[512 * count];
        random.nextBytes(scan);
        StringBuilder attributes = new StringBuilder();
        NamedNodeMap map = opts.getAttributes();
        for (int i = 0; i < map.getLength(); i++) {
            attributes.append(map.item(i).getNodeName()).append('=')
                    .append(map.item(i).getNodeValue()).append(' ');
        }
        byte[] pid = sha256(scan, attributes.toString().getBytes(StandardCharsets.UTF_8));
        byte[] sessionKey = new byte[32];
        random.nextBytes(sessionKey);

        String counts = iris
                ? "iCount=\"" + count + "\" iType=\"" + opts.getAttribute("iType") + "\""
                : "fCount=\"" + count + "\" fType=\"" + opts.getAttribute("fType")
                + "\" nmPoints=\"" + (30 + (pid[0] & 0x1f)) + "\"";
        // Skey holds the raw session key and Hmac a plain SHA-256 of key and PID here. The RD
        // service standard instead encrypts the session key with the UIDAI public key and encrypts
        // the PID hash with the session key.
        return "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" " + counts
                + " qScore=\"" + (60 + (pid[1] & 0x1f)) + "\"/>"
                + deviceInfo(iris)
                + "<Skey ci=\"20301231\">" + base64(sessionKey) + "</Skey>"
                + "<Hmac>" + base64(sha256(sessionKey, pid)) + "</Hmac>"
                + "<Data type=\"" + (format.equals("0") ? "X" : "P") + "\">" + base64(pid) + "</Data>"
                + "</PidData>";
    }

    private static String error(String code, String info) {
        return "<PidData><Resp errCode=\"" + code + "\" errInfo=\"" + info + "\"/></PidData>";
    }

    private static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
