/*
 * Stand-in for the Ralrano backend, which is not rebuilt here: a plain in-memory server on 127.0.0.1,
 * just enough for the SDK's jobs to run against it. Every answer is computed from the requests it
 * received. Run it with: mvn -B -q test-compile exec:java@stand-in [-Dstandin.port=8090]
 *
 * Under http://127.0.0.1:PORT/
 *   api/auth/token                                    tokens (both X-Ralrano-Authentication-* headers)
 *   api/game/event, api/game/leaderboard/{id}/{rank|top|around-me}   (X-Ralrano-Game-Id)
 *   api/cloud-code/function/{name}                    only "echo"   (X-Ralrano-Cloud-Code-Id)
 *   storage/{upload|delete|rename}, storage/files/... (X-Ralrano-Storage-Id)
 *   connectivity/ws, match/ws, push/...               see RealtimeStandIn
 */
package com.ralrano.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class BackendStandIn extends Dispatcher {
    static final Gson GSON = new Gson();
    /** MockWebServer logs each request it answers; kept here so that its level stays set */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final Pattern LEADERBOARD = Pattern.compile("/api/game/leaderboard/([^/?]+)/(rank|top|around-me)");

    private final MockWebServer server = new MockWebServer();
    private final Map<String, User> usersByAccessToken = new HashMap<>();
    private final Map<String, User> usersByRefreshToken = new HashMap<>();
    private final Map<String, User> usersByOtherToken = new HashMap<>();
    /** leaderboard id (an event name) to each user's scores of their last such event, in arrival order */
    private final Map<String, Map<User, List<Integer>>> leaderBoards = new HashMap<>();
    /** file URL to its content */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final RealtimeStandIn realtime = new RealtimeStandIn(this);
    private int userCount;

    public static void main(String[] args) throws IOException {
        BackendStandIn standIn = new BackendStandIn();
        standIn.start(Integer.parseInt(args[0]));
        System.out.println("Ralrano backend stand-in on " + standIn.url("/"));
    }

    /**
     * Starts serving on 127.0.0.1 at port, or at a free port when it is 0.
     */
    public void start(int port) throws IOException {
        SERVER_LOG.setLevel(Level.WARNING);
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    /**
     * @return the http URL of path on this server
     */
    public String url(String path) {
        return server.url(path).newBuilder().host("127.0.0.1").build().toString();
    }

    public String webSocketUrl(String path) {
        return url(path).replaceFirst("^http", "ws");
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        if (path.startsWith("/connectivity/") || path.startsWith("/match/") || path.startsWith("/push/"))
            return realtime.dispatch(request);
        synchronized (this) {
            if (path.equals("/api/auth/token")) return token(request);
            User user = usersByAccessToken.get(bearer(request));
            if (user == null) return status(401);
            if (path.startsWith("/api/game/")) {
                return request.getHeader("X-Ralrano-Game-Id") == null ? status(400) : game(request, user);
            } else if (path.startsWith("/api/cloud-code/function/")) {
                return request.getHeader("X-Ralrano-Cloud-Code-Id") == null ? status(400) : cloudCode(request);
            } else if (path.startsWith("/storage/")) {
                return request.getHeader("X-Ralrano-Storage-Id") == null ? status(400) : storage(request);
            }
            return status(404);
        }
    }

    static String bearer(RecordedRequest request) {
        String authorization = request.getHeader("Authorization");
        return authorization != null && authorization.startsWith("Bearer ")
                ? authorization.substring("Bearer ".length()) : null;
    }

    /**
     * @return the user a token was given to, or else a user of that token's own
     */
    synchronized User userForToken(String token) {
        User user = usersByAccessToken.get(token);
        if (user == null) user = usersByOtherToken.get(token);
        if (user == null) usersByOtherToken.put(token, user = newUser());
        return user;
    }

    private User newUser() {
        userCount++;
        return new User("user-" + userCount, "player" + userCount);
    }

    private MockResponse token(RecordedRequest request) {
        if (request.getHeader("X-Ralrano-Authentication-Id") == null
                || request.getHeader("X-Ralrano-Authentication-Key") == null) return status(400);
        JsonElement refreshToken = body(request).getAsJsonObject().get("refreshToken");
        User user;
        if (refreshToken == null) {
            user = newUser();
            user.refreshToken = UUID.randomUUID().toString();
            usersByRefreshToken.put(user.refreshToken, user);
        } else {
            user = usersByRefreshToken.get(refreshToken.getAsString());
            if (user == null) return status(401);
        }
        String accessToken = UUID.randomUUID().toString();
        usersByAccessToken.put(accessToken, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("accessToken", accessToken);
        answer.addProperty("refreshToken", user.refreshToken);
        answer.addProperty("userId", user.id);
        answer.addProperty("userName", user.name);
        return json(200, answer);
    }

    private MockResponse game(RecordedRequest request, User user) {
        if (request.getPath().equals("/api/game/event") && request.getMethod().equals("POST")) {
            JsonObject event = body(request).getAsJsonObject();
            List<Integer> scores = new ArrayList<>();
            for (JsonElement field : event.getAsJsonArray("fieldsAndValues")) {
                scores.add(field.getAsJsonObject().get("value").getAsInt());
            }
            String name = event.get("eventName").getAsString();
            if (!leaderBoards.containsKey(name)) leaderBoards.put(name, new LinkedHashMap<User, List<Integer>>());
            leaderBoards.get(name).remove(user);
            leaderBoards.get(name).put(user, scores);
            return status(200);
        }
        Matcher matcher = LEADERBOARD.matcher(request.getPath());
        if (!matcher.lookingAt() || !leaderBoards.containsKey(matcher.group(1))) return status(404);
        final Map<User, List<Integer>> board = leaderBoards.get(matcher.group(1));
        List<User> ranked = new ArrayList<>(board.keySet());
        ranked.sort((a, b) -> firstScore(board.get(b)) - firstScore(board.get(a)));
        int me = ranked.indexOf(user);
        JsonObject answer = new JsonObject();
        if (matcher.group(2).equals("rank")) {
            answer.addProperty("rank", me + 1);
            answer.add("scores", GSON.toJsonTree(me < 0 ? new ArrayList<Integer>() : board.get(user)));
            return json(200, answer);
        }
        int count = Integer.parseInt(request.getRequestUrl().queryParameter("count"));
        int from = matcher.group(2).equals("top") ? 0 : Math.max(0, Math.min(me - count / 2, ranked.size() - count));
        if (me < 0 && from > 0) from = ranked.size();
        JsonArray profiles = new JsonArray();
        for (User player : ranked.subList(from, Math.min(ranked.size(), from + count))) {
            JsonObject brief = new JsonObject();
            brief.addProperty("userId", player.id);
            brief.addProperty("userName", player.name);
            JsonObject profile = new JsonObject();
            profile.add("userBriefProfile", brief);
            profile.add("scores", GSON.toJsonTree(board.get(player)));
            profiles.add(profile);
        }
        answer.add("usersProfile", profiles);
        answer.addProperty("message", profiles.size() + " of " + ranked.size() + " players in " + matcher.group(1));
        return json(200, answer);
    }

    private static int firstScore(List<Integer> scores) {
        return scores.isEmpty() ? Integer.MIN_VALUE : scores.get(0);
    }

    private MockResponse cloudCode(RecordedRequest request) {
        if (!request.getPath().equals("/api/cloud-code/function/echo")) return status(404);
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", request.getHeader("Content-Type"))
                .setBody(request.getBody().readUtf8());
    }

    private MockResponse storage(RecordedRequest request) {
        switch (request.getPath()) {
            case "/storage/upload":
                return upload(request);
            case "/storage/delete": {
                JsonObject items = body(request).getAsJsonObject();
                for (int i = 0; i < items.getAsJsonArray("urls").size(); i++) {
                    int status = delete(items.getAsJsonArray("urls").get(i).getAsString(),
                            items.getAsJsonArray("forced").get(i).getAsBoolean());
                    if (status != 200) return status(status);
                }
                return status(200);
            }
            case "/storage/rename": {
                JsonArray newPaths = new JsonArray();
                for (JsonElement item : body(request).getAsJsonObject().getAsJsonArray("items")) {
                    String from = item.getAsJsonObject().get("pathToRename").getAsString();
                    if (!files.containsKey(from)) return status(404);
                    String to = from.substring(0, from.lastIndexOf('/') + 1)
                            + item.getAsJsonObject().get("newFileName").getAsString();
                    if (files.containsKey(to)) return status(409);
                    files.put(to, files.remove(from));
                    newPaths.add(to);
                }
                JsonObject answer = new JsonObject();
                answer.add("newPaths", newPaths);
                return json(200, answer);
            }
            default:
                return status(404);
        }
    }

    private MockResponse upload(RecordedRequest request) {
        Map<String, String> fileName = new HashMap<>();
        Map<String, byte[]> parts = multipart(request, fileName);
        String folder = new String(parts.get("uploadPath"), StandardCharsets.UTF_8).replaceAll("^/+|/+$", "");
        HttpUrl.Builder url = HttpUrl.get(url("/storage/files/")).newBuilder();
        if (!folder.isEmpty()) url.addPathSegments(folder);
        String fileUrl = url.addPathSegment(fileName.get("file")).build().toString();
        if (files.containsKey(fileUrl) && !"true".equals(new String(parts.get("replace"), StandardCharsets.UTF_8)))
            return status(409);
        files.put(fileUrl, parts.get("file"));
        JsonObject answer = new JsonObject();
        answer.add("savedFilesUrls", GSON.toJsonTree(new String[]{fileUrl}));
        return json(200, answer);
    }

    /**
     * @return 200 when the file, or the folder and what it holds, is deleted
     */
    private int delete(String url, boolean forced) {
        if (files.remove(url) != null) return 200;
        String folder = url.endsWith("/") ? url : url + "/";
        List<String> inFolder = new ArrayList<>();
        for (String fileUrl : files.keySet()) {
            if (fileUrl.startsWith(folder)) inFolder.add(fileUrl);
        }
        if (inFolder.isEmpty()) return 404;
        if (!forced) return 409;
        files.keySet().removeAll(inFolder);
        return 200;
    }

    /**
     * Reads a multipart/form-data body into its parts by name; file names go to fileNames.
     */
    private static Map<String, byte[]> multipart(RecordedRequest request, Map<String, String> fileNames) {
        String boundary = "--" + request.getHeader("Content-Type").replaceFirst(".*boundary=", "");
        // ISO-8859-1 keeps one char per byte, so the parts' bytes come back unchanged.
        String body = new String(request.getBody().readByteArray(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            String headers = part.substring(0, headersEnd);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (file.find()) fileNames.put(name.group(1), file.group(1));
            parts.put(name.group(1), part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    static JsonElement body(RecordedRequest request) {
        return GSON.fromJson(request.getBody().readUtf8(), JsonElement.class);
    }

    static MockResponse status(int code) {
        return new MockResponse().setResponseCode(code);
    }

    static MockResponse json(int code, Object answer) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json")
                .setBody(GSON.toJson(answer));
    }

    /**
     * A user, signed up by the auth service or named by a token the stand-in did not give.
     */
    static class User {
        final String id;
        final String name;
        String refreshToken;

        User(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
