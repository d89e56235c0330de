// Stand-in for the SMS gateway the app backend sends verification codes through.
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Nothing is sent: each code is written to stdout as "SMS code for {mobile}: {code}" and kept as
 * the last code of that phone, for Backend.lastSmsCode.
 */
final class Sms {
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();

    void send(String mobile, String code) {
        lastCodes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
    }

    /**
     * The last code sent to this phone, or null.
     */
    String last(String mobile) {
        return lastCodes.get(mobile);
    }
}
