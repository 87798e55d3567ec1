/*
 * Part of the pay-platform stand-ins (the Alipay and WeChat SDKs, which are not served): the
 * platform's server telling the merchant's server that an order is paid.
 */
package payplatform;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The notice a pay platform posts to a merchant server's notify URL. */
public final class MerchantNotice {
    private MerchantNotice() {
    }

    /** Posts that the order is paid; true when the merchant's server took it. Blocks. */
    public static boolean paid(String notifyUrl, String orderCode) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(notifyUrl).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(("{\"orderCode\":\"" + orderCode + "\"}").getBytes(StandardCharsets.UTF_8));
            out.close();
            boolean ok = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
            conn.getInputStream().close();
            return ok;
        } catch (Exception e) {
            return false;
        }
    }
}
