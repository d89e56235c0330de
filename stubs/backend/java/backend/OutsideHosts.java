// Stand-in for the outside hosts the app names besides its backend: the QR-code picture host
// (FragmentMy, setting smartconsumer.qrcodeHost), the home banner pictures (FragmentMain,
// smartconsumer.banner1..3) and the download host of an update package (PublicConfigInfo's apkUrl).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipOutputStream;

/**
 * Everything below {@link #CONTEXT} is served: a picture path (.jpg, .jpeg, .png, .gif) gets a
 * plain placeholder picture of one colour, chosen by the path, and an .apk path an empty package;
 * anything else is not found. Point a setting at {server}hosts/{any name}/.
 */
public final class OutsideHosts implements HttpHandler {
    static final String CONTEXT = "/hosts/";

    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.toLowerCase(Locale.ROOT);
        byte[] body;
        String type;
        if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")) {
            // The app decodes by content, so every picture is a PNG whatever its name says.
            body = placeholderPng(0xFF000000 | (path.hashCode() & 0x7F7F7F) | 0x404040);
            type = "image/png";
        } else if (name.endsWith(".apk")) {
            body = emptyPackage();
            type = "application/vnd.android.package-archive";
        } else {
            body = ("No file " + path).getBytes(StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestMethod() + " " + path + " -> 404");
            Backend.send(exchange, 404, "text/plain; charset=UTF-8", body);
            return;
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " -> placeholder");
        Backend.send(exchange, 200, type, body);
    }

    /**
     * A WIDTH x HEIGHT PNG of one colour (ARGB; the colours used are mid-tones, so text drawn
     * over them in white or black stays readable).
     */
    public static byte[] placeholderPng(int argb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + WIDTH * 3];
            for (int x = 0; x < WIDTH; x++) {
                row[1 + x * 3] = (byte) (argb >> 16);
                row[2 + x * 3] = (byte) (argb >> 8);
                row[3 + x * 3] = (byte) argb;
            }
            for (int y = 0; y < HEIGHT; y++) {
                deflater.write(row);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream headerOut = new DataOutputStream(header);
        headerOut.writeInt(WIDTH);
        headerOut.writeInt(HEIGHT);
        // 8 bits per sample, colour type 2 (RGB), deflate, no filter, no interlace.
        headerOut.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }

    /**
     * An update package with nothing in it (an empty zip): enough to be downloaded and handed to
     * the installer, which is a device part and not rebuilt.
     */
    private static byte[] emptyPackage() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ZipOutputStream(bytes).close();
        return bytes.toByteArray();
    }
}
