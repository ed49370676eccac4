/*
 * The start (part of the phone stand-in): starts the LS API and feed stand-in, then the app on the
 * phone stand-in as a user starts it from the launcher, and takes the user's input as lines on
 * standard input. After each step it prints the screen. Run by `mvn -q test-compile exec:java`.
 */
package standin;

import android.app.Notification;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneSession {

    private static final String COMMANDS = "commands:\n"
            + "  tap TEXT|ID[#N]          tap the (N-th) view with that text, description or id name\n"
            + "  touch ID[#N] X Y         touch a view at X, Y (fractions of its width and height)\n"
            + "  type ID[#N] TEXT         type text into a field\n"
            + "  pick ID[#N] OPTION       pick a spinner's option\n"
            + "  toggle ID[#N]            flip a switch\n"
            + "  back                     the back key\n"
            + "  open                     open the app again from its launcher\n"
            + "  screen                   show the screen again\n"
            + "  shot FILE.png            write the screen as a picture\n"
            + "  fcm TITLE|BODY|URL|TAG   an FCM message from Google's service\n"
            + "  gcm JSON                 a GCM message, e.g. gcm {\"notification_id\": \"12\"}\n"
            + "  token                    an FCM token refresh\n"
            + "  notifications            the posted notifications\n"
            + "  quit";

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(PhoneSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        LeagueServer server = LeagueServer.start(0);
        server.useAsProxy();
        System.out.println("LS API and feed stand-in at " + server.baseUrl());
        Phone phone = new Phone(server);
        phone.launch();
        System.out.print(phone.screen());
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = input.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("quit")) {
                break;
            }
            try {
                if (run(phone, line)) {
                    System.out.print(phone.screen());
                }
            } catch (RuntimeException | IOException e) {
                System.out.println("! " + e.getMessage());
            }
        }
        server.stop();
    }

    /** Runs one command; false when it showed something other than the screen. */
    private static boolean run(Phone phone, String line) throws IOException {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        String[] target = rest.split(" ", 2);
        switch (words[0]) {
            case "tap":
                phone.tap(name(rest), nth(rest));
                return true;
            case "touch": {
                String[] point = target.length > 1 ? target[1].split(" ") : new String[0];
                phone.touch(name(target[0]), nth(target[0]), Float.parseFloat(point[0]), Float.parseFloat(point[1]));
                return true;
            }
            case "type":
                phone.type(name(target[0]), nth(target[0]), target.length > 1 ? target[1] : "");
                return true;
            case "pick":
                phone.pick(name(target[0]), target.length > 1 ? target[1] : "", nth(target[0]));
                return true;
            case "toggle":
                phone.toggle(name(rest), nth(rest));
                return true;
            case "back":
                phone.back();
                return true;
            case "open":
                phone.launch();
                return true;
            case "screen":
                return true;
            case "shot":
                phone.shot(rest);
                System.out.println("wrote " + rest);
                return false;
            case "fcm": {
                String[] parts = (rest + "|||").split("\\|", -1);
                phone.deliverFcmMessage(parts[0], parts[1], parts[2], parts[3]);
                return true;
            }
            case "gcm":
                phone.deliverGcmMessage(rest);
                return true;
            case "token":
                phone.deliverTokenRefresh();
                return true;
            case "notifications":
                for (Notification notification : phone.notifications()) {
                    System.out.println("  notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                            + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                            + (notification.contentIntent != null ? " (opens on tap)" : ""));
                }
                return false;
            default:
                System.out.println(COMMANDS);
                return false;
        }
    }

    private static String name(String target) {
        return target.matches(".*#\\d+") ? target.substring(0, target.lastIndexOf('#')) : target;
    }

    private static int nth(String target) {
        return target.matches(".*#\\d+") ? Integer.parseInt(target.substring(target.lastIndexOf('#') + 1)) : 1;
    }
}
