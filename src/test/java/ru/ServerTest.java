package ru;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.database.DataRepository;
import ru.database.entitys.UserEntity;
import ru.enums.NetworkStatus;
import ru.network.RestRepository;
import ru.network.model.ObjectResponse;
import ru.network.model.personalarea.UserInfo;

/**
 * Base of the tests: each test class runs against a fresh backend stand-in (stubs/server) on the
 * port of the app's server_url setting, starts with an empty local database, and waits for replies
 * by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    static final String DEMO_PHONE = "9001234567";
    static final String DEMO_KEY = "demo-key-9001234567";

    private static Process server;
    private static HttpServer other;
    /** Requests that answer() has answered. */
    static volatile int answered;
    private static final List<String> output = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ProcessBuilder("python3", "stubs/server/server.py", "8080").redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    synchronized (output) { output.add(line); }
                }
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        long end = System.currentTimeMillis() + 30000;
        while (!printed("Salon stand-in on")) {
            if (System.currentTimeMillis() > end) throw new IllegalStateException("server did not start: " + output);
            Thread.sleep(50);
        }
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.destroy();
        server.waitFor();
        synchronized (output) { output.clear(); }
    }

    /** Each test starts with no stored user. */
    @Before
    public void wipeUser() {
        boolean[] done = {false};
        DataRepository.getInstance().nukeAll(() -> done[0] = true);
        waitFor(() -> done[0]);
    }

    /** Stores the demo user as a sign-in does (user info from the server, then the database). */
    static UserEntity signInDemoUser() {
        UserEntity key = new UserEntity();
        key.setUserKey(DEMO_KEY);
        key.setDeviceId(DEMO_PHONE);
        ObjectResponse[] reply = {null};
        RestRepository.getInstance().getUserInfo(key).observeForever(r -> reply[0] = r);
        waitFor(() -> reply[0] != null && reply[0].getNetworkStatus() == NetworkStatus.SUCCESS);
        UserInfo info = (UserInfo) reply[0].getObject();
        info.setDeviceId(DEMO_PHONE);
        UserEntity[] user = {null};
        DataRepository.getInstance().insertAllUserDataSignIn(info, o -> user[0] = (UserEntity) o);
        waitFor(() -> user[0] != null);
        return user[0];
    }

    /** ButterKnife re-enables clicks by a posted message: let it run before the looper is reset. */
    @After
    public void idleAfter() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        if (other != null) {
            other.stop(0);
            other = null;
            startServer();
        }
    }

    /** Stops the stand-in; until the test ends, requests under the path get this JSON, others 404. */
    static void answer(String path, String json) throws Exception {
        stopServer();
        answered = 0;
        other = HttpServer.create(new InetSocketAddress(8080), 0);
        other.createContext(path, exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            answered++;
        });
        other.start();
    }

    private static boolean printed(String text) {
        synchronized (output) {
            for (String line : output) if (line.contains(text)) return true;
        }
        return false;
    }

    /** The last SMS code the stand-in "sent" to the phone. */
    static String smsCode(String phone) {
        Pattern pattern = Pattern.compile("SMS code for " + phone + ": (\\d+)");
        String[] code = {null};
        waitFor(() -> {
            synchronized (output) {
                for (String line : output) {
                    Matcher m = pattern.matcher(line);
                    if (m.find()) code[0] = m.group(1);
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** Idles the main looper until the condition holds (30 s at most). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
