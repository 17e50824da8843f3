/*
 * Stand-in for the radio station's web server, which can't be had here. It serves, on loopback at
 * the address of the app's R.string.url: the station XML (radio.xml beside this file, with
 * {station} replaced by the server's own address), the images that the XML names (placeholder
 * PNGs beside this file), an audio stream that it generates (a WAV tone), an HLS playlist for the
 * video, and the song request: a POST of nome1, email1, cidade1 and musica1 answered with an HTML
 * page built from those fields. The tests and the app's start command run it in-process.
 */
package station;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StationServer {

    static final Path DATA = Paths.get("stubs", "station");
    static final int RATE = 22050;
    static final int STREAM_SECONDS = 300;

    private final HttpServer server;
    private final String station;
    private final List<String> requests = new ArrayList<>();
    private final Map<String, String> tags = new HashMap<>();

    /** Starts the server at the host and port of the station XML's address. */
    public StationServer(String xmlUrl) throws IOException {
        URI uri = URI.create(xmlUrl);
        station = uri.getScheme() + "://" + uri.getAuthority();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(uri.getHost()), uri.getPort()), 0);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "station");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Gives a tag of the station XML another value from now on; null takes the tag out. */
    public synchronized void setTag(String tag, String value) {
        tags.put(tag, value);
    }

    /** "METHOD /path" of every request so far. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + path);
        }
        try {
            if (path.equals("/stream.wav")) {
                stream(exchange);
            } else if (path.equals("/video.m3u8")) {
                send(exchange, "application/vnd.apple.mpegurl", playlist());
            } else if (path.equals("/pedir") && exchange.getRequestMethod().equals("POST")) {
                send(exchange, "text/html; charset=UTF-8", pedido(form(exchange)).getBytes(StandardCharsets.UTF_8));
            } else {
                Path file = DATA.resolve(path.substring(1)).normalize();
                if (!file.startsWith(DATA) || !Files.isRegularFile(file) || file.toString().endsWith(".java")) {
                    exchange.sendResponseHeaders(404, -1);
                } else if (file.toString().endsWith(".xml")) {
                    String xml = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{station}", station);
                    synchronized (this) {
                        for (Map.Entry<String, String> tag : tags.entrySet()) {
                            String element = tag.getValue() == null ? "" : "<" + tag.getKey() + ">" + tag.getValue() + "</" + tag.getKey() + ">";
                            xml = xml.replaceFirst("<" + tag.getKey() + ">[^<]*</" + tag.getKey() + ">", element);
                        }
                    }
                    send(exchange, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, "image/png", Files.readAllBytes(file));
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    /** A 440 Hz tone as 16-bit mono PCM in WAV, made as the client reads it. */
    private static void stream(HttpExchange exchange) throws IOException {
        int dataBytes = RATE * 2 * STREAM_SECONDS;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataBytes)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataBytes);
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, 44 + dataBytes);
        OutputStream out = exchange.getResponseBody();
        out.write(header.array());
        ByteBuffer chunk = ByteBuffer.allocate(RATE / 10 * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int sample = 0; sample < RATE * STREAM_SECONDS; sample++) {
            chunk.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * sample / RATE)));
            if (!chunk.hasRemaining()) {
                out.write(chunk.array());
                chunk.clear();
            }
        }
    }

    private static byte[] playlist() {
        return ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXTINF:10.0,\nvideo0.ts\n").getBytes(StandardCharsets.US_ASCII);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String pedido(Map<String, String> fields) {
        return "<html><body><h1>Pedido recebido</h1><p>Obrigado, " + html(fields.get("nome1"))
                + " (" + html(fields.get("email1")) + ", " + html(fields.get("cidade1")) + ")!</p>"
                + "<p>Sua música: " + html(fields.get("musica1")) + "</p></body></html>";
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
