/*
 * Stand-in for the online translation service that language.Translator calls (see README): a small
 * HTTP server of our own that translates word by word with the glossary beside it; unknown words
 * pass through. It answers GET /translate?sl=en&tl=ur&q=... in the shape Translator.parseResult
 * reads: [[["translation","original"],...]], one inner array a word.
 */
package translation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TranslationServer {

    private final HttpServer mServer;
    private final Map<String, String> mEnglishToUrdu = new HashMap<>();
    private final Map<String, String> mUrduToEnglish = new HashMap<>();

    private TranslationServer(int port, Path glossary) throws IOException {
        for (String line : Files.readAllLines(glossary, StandardCharsets.UTF_8)) {
            String[] pair = line.split("\t");
            if (pair.length == 2) {
                mEnglishToUrdu.put(pair[0].trim().toLowerCase(Locale.ENGLISH), pair[1].trim());
                mUrduToEnglish.put(pair[1].trim(), pair[0].trim().toLowerCase(Locale.ENGLISH));
            }
        }
        mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        mServer.createContext("/translate", this::translate);
    }

    public static TranslationServer start(int port, Path glossary) throws IOException {
        TranslationServer server = new TranslationServer(port, glossary);
        server.mServer.start();
        return server;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void translate(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String param : query == null ? new String[0] : query.split("&")) {
            int eq = param.indexOf('=');
            if (eq > 0) {
                params.put(param.substring(0, eq), URLDecoder.decode(param.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        // Only sl picks the glossary: any source other than "ur" maps English to Urdu. The tl
        // parameter is read nowhere, unlike a real translation service, which translates into the
        // language that tl names.
        Map<String, String> glossary = "ur".equals(params.get("sl")) ? mUrduToEnglish : mEnglishToUrdu;
        StringBuilder json = new StringBuilder("[[");
        for (String word : params.getOrDefault("q", "").trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            String translation = glossary.getOrDefault(word.toLowerCase(Locale.ENGLISH), word);
            json.append(json.length() > 2 ? "," : "").append("[").append(quote(translation)).append(",")
                    .append(quote(word)).append("]");
        }
        byte[] body = json.append("]]").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /**
     * Runs the server: [port] [glossary file], by default 8765 and stubs/translation/glossary.tsv.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path glossary = Paths.get(args.length > 1 ? args[1] : "stubs/translation/glossary.tsv");
        start(port, glossary);
        System.out.println("Translation stand-in listening on http://localhost:" + port + "/translate");
    }
}
