/*
 * Stand-in for the phone that hosts the app (a plain device, not Android itself): on top of
 * Robolectric it does the host's part. It launches the activities the app starts (a back stack,
 * results back to the caller), runs the services it starts, lets the main looper and the network
 * calls run until the screen settles at a real screen size, plays Google's push services (token
 * refresh, FCM and GCM messages, posted notifications) and shows the screen as text or a picture.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Phone {

    private static final String FCM_TOKEN_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";
    private static final String FCM_MESSAGE_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static final String GCM_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private final LeagueServer mServer;
    private final Application mApplication = RuntimeEnvironment.getApplication();
    /** The back stack, bottom first. */
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    /** For each activity started for a result, the intent that started it (same index as mStack). */
    private final List<Intent> mResultRequests = new ArrayList<>();
    private int mServiceStartId;
    private Bitmap mFrame;
    private boolean mLaunchedBefore;

    public Phone(LeagueServer server) {
        mServer = server;
    }

    public Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    /** Opens the app from its launcher, as after a restart: the app's stored data is kept. */
    public void launch() {
        // Only the activities end here: static state in the JVM, such as singletons, stays as it
        // was, which a real process restart would clear.
        while (!mStack.isEmpty()) {
            mStack.get(mStack.size() - 1).get().finish();
            settle();
        }
        Intent launcher = mApplication.getPackageManager().getLaunchIntentForPackage(mApplication.getPackageName());
        startActivity(launcher, null);
        settle();
        // Only this phone's first launch gets a token refresh.
        if (!mLaunchedBefore) {
            // Google's service hands a new install its first token.
            mLaunchedBefore = true;
            deliverTokenRefresh();
        }
    }

    /** Runs the main looper, the network calls, started activities and services until quiet. */
    public void settle() {
        int quietRounds = 0;
        int requests = mServer.requests.size();
        // Stops after 15 quiet rounds or 15 seconds of real time. Work due later stays queued
        // until the next settle, whereas a device keeps running.
        long end = System.currentTimeMillis() + 15000;
        while (quietRounds < 15 && System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            busy |= startPendingActivities() | runPendingServices() | finishFinishedActivities();
            busy |= requests != mServer.requests.size() | imageLoading();
            requests = mServer.requests.size();
            layOut();
            quietRounds = busy ? 0 : quietRounds + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Whether Picasso is loading an image: its worker bears the image's name while it works. */
    private static boolean imageLoading() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Picasso-") && !thread.getName().matches("Picasso-(Idle|Dispatcher|Stats|refQueue)")) {
                return true;
            }
        }
        return false;
    }

    private boolean startPendingActivities() {
        // one at a time, so that the activity that started it can finish first
        ShadowActivity.IntentForResult next = shadowOf(mApplication).getNextStartedActivityForResult();
        if (next != null) {
            startActivity(next.intent, next.requestCode >= 0 ? next.intent : null);
        }
        return next != null;
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent, Intent resultRequest) {
        ComponentName component = intent.getComponent();
        // Implicit intents and other apps' activities are only printed; Android would resolve them
        // and open the other app.
        if (component == null || !component.getPackageName().equals(mApplication.getPackageName())) {
            System.out.println("(another app would open: " + intent + ")");
            return;
        }
        Activity below = top();
        Class<? extends Activity> activityClass;
        try {
            activityClass = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The new activity is set up (created, started and resumed) before the one below is paused
        // and stopped. This is the reverse of Android, where the old activity pauses before the
        // new one is created.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
        if (below != null && !below.isFinishing()) {
            mStack.get(mStack.size() - 1).pause().stop();
        }
        mStack.add(controller);
        mResultRequests.add(resultRequest);
    }

    private boolean finishFinishedActivities() {
        boolean finished = false;
        for (int i = mStack.size() - 1; i >= 0; i--) {
            Activity activity = mStack.get(i).get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == mStack.size() - 1;
            ActivityController<? extends Activity> controller = mStack.remove(i);
            Intent resultRequest = mResultRequests.remove(i);
            if (wasTop) {
                controller.pause().stop();
            }
            controller.destroy();
            if (resultRequest != null && i > 0) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(mStack.get(i - 1).get()).receiveResult(resultRequest, shadow.getResultCode(), shadow.getResultIntent());
            }
            if (wasTop && !mStack.isEmpty()) {
                mStack.get(mStack.size() - 1).restart().resume();
            }
            finished = true;
        }
        return finished;
    }

    private boolean runPendingServices() {
        boolean ran = false;
        Intent intent;
        while ((intent = shadowOf(mApplication).getNextStartedService()) != null) {
            runService(intent);
            ran = true;
        }
        return ran;
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        try {
            Class<? extends Service> serviceClass = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Each start builds a new service instance and never destroys it, where Android keeps
            // one running instance and calls onCreate on it only once.
            Robolectric.buildService(serviceClass, intent).create().startCommand(0, ++mServiceStartId);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app's service that the manifest registers for the action, with the extras. */
    private void deliver(String action, Bundle extras) {
        Intent intent = new Intent(action).setPackage(mApplication.getPackageName());
        List<ResolveInfo> services = mApplication.getPackageManager().queryIntentServices(intent, 0);
        for (ResolveInfo service : services) {
            intent.setClassName(mApplication, service.serviceInfo.name);
            if (extras != null) {
                intent.putExtras(extras);
            }
            runService(intent);
        }
        settle();
    }

    public void deliverTokenRefresh() {
        deliver(FCM_TOKEN_EVENT, null);
    }

    public void deliverFcmMessage(String title, String body, String url, String tag) {
        Bundle extras = new Bundle();
        extras.putString("gcm.notification.title", title);
        extras.putString("gcm.notification.body", body);
        extras.putString("gcm.notification.click_action", url);
        extras.putString("gcm.notification.tag", tag);
        deliver(FCM_MESSAGE_EVENT, extras);
    }

    public void deliverGcmMessage(String message) {
        Bundle extras = new Bundle();
        extras.putString("from", "stand-in");
        extras.putString("message", message);
        deliver(GCM_RECEIVE, extras);
    }

    public List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) mApplication.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    // ---- the screen ----

    private void layOut() {
        Activity activity = top();
        if (activity != null && !activity.isFinishing()) {
            View decor = activity.getWindow().getDecorView();
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            // The top screen is measured and laid out at the full display size on every round, not
            // only when a view asks for it.
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
            if (mFrame == null || mFrame.getWidth() != width || mFrame.getHeight() != height) {
                mFrame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            // drawing a frame moves animations on, such as the drawer's slide
            decor.draw(new Canvas(mFrame));
        }
    }

    /** The shown views, depth first: those that carry text, spinners, switches, list rows. */
    public List<View> shownViews() {
        List<View> views = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), views);
        }
        return views;
    }

    private void collect(View view, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getParent() instanceof DrawerLayout && ((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity != 0
                && !((DrawerLayout) view.getParent()).isDrawerOpen(Gravity.START)) {
            return;
        }
        if (view instanceof Spinner || view instanceof CompoundButton || view instanceof WebView || (view instanceof TextView && ((TextView) view).getText().length() > 0)
                || view.getContentDescription() != null) {
            views.add(view);
        }
        if (view instanceof ViewGroup && !(view instanceof Spinner)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    public String describe(View view) {
        String id = view.getId() > 0 && view.getResources() != null ? idName(view) : "";
        String prefix = id.isEmpty() ? "" : "[" + id + "] ";
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            List<String> options = new ArrayList<>();
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                options.add((i == spinner.getSelectedItemPosition() ? "*" : "") + spinner.getAdapter().getItem(i));
            }
            return prefix + "spinner " + options;
        }
        if (view instanceof WebView) {
            StringBuilder page = new StringBuilder(prefix + "web page " + ((WebView) view).getUrl());
            for (String[] link : links((WebView) view)) {
                page.append("\n    link: ").append(link[0]);
            }
            return page.toString();
        }
        if (view instanceof CompoundButton) {
            return prefix + "switch " + (((CompoundButton) view).isChecked() ? "on" : "off");
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            return prefix + (text instanceof EditText ? "field " : "") + text.getText()
                    + (view.isEnabled() ? "" : " (disabled)");
        }
        return prefix + "(" + view.getContentDescription() + ")";
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public String screen() {
        StringBuilder screen = new StringBuilder();
        Activity activity = top();
        screen.append("== ").append(activity == null ? "(no screen)" : activity.getClass().getSimpleName()).append('\n');
        for (View view : shownViews()) {
            screen.append("  ").append(describe(view)).append('\n');
        }
        return screen.toString();
    }

    public void shot(String file) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // ---- a user's input ----

    /** The n-th (from 1) shown view whose text, description or id name is the given one. */
    public View find(String textOrId, int nth) {
        if (top() == null) {
            throw new IllegalStateException("the app is closed: open starts it");
        }
        List<View> views = new ArrayList<>();
        for (View view : allShown(top().getWindow().getDecorView(), new ArrayList<>())) {
            boolean byText = view instanceof TextView && textOrId.contentEquals(((TextView) view).getText());
            boolean byDescription = view.getContentDescription() != null && textOrId.contentEquals(view.getContentDescription());
            if (byText || byDescription || (view.getId() > 0 && textOrId.equals(idName(view)))) {
                views.add(view);
            }
        }
        if (views.size() < nth) {
            throw new IllegalArgumentException("no " + (nth > 1 ? nth + ". " : "") + "\"" + textOrId + "\" on the screen");
        }
        return views.get(nth - 1);
    }

    private List<View> allShown(View view, List<View> views) {
        List<View> texts = new ArrayList<>();
        collect(view, texts);
        views.addAll(texts);
        addWithIds(view, views);
        return views;
    }

    private void addWithIds(View view, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() > 0 && !views.contains(view)) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addWithIds(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** The links of the web page a WebView shows, as text and address: the renderer's part. */
    private static List<String[]> links(WebView webView) {
        List<String[]> links = new ArrayList<>();
        // The page is read again from its URL, and only plain `<a href="...">text</a>` tags are
        // matched, unlike a renderer, which handles any markup.
        try (InputStream in = new URL(webView.getUrl()).openStream()) {
            Matcher link = Pattern.compile("<a href=\"([^\"]+)\">([^<]*)</a>")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (link.find()) {
                links.add(new String[] {link.group(2), new URL(new URL(webView.getUrl()), link.group(1)).toString()});
            }
        } catch (IOException | RuntimeException e) {
            // a page that can't be had shows no links
        }
        return links;
    }

    /** Taps the view, or the nearest clickable view around it; or follows a web page's link. */
    public void tap(String textOrId, int nth) {
        for (View shown : shownViews()) {
            for (String[] link : shown instanceof WebView ? links((WebView) shown) : new ArrayList<String[]>()) {
                if (link[0].equals(textOrId)) {
                    // the renderer keeps the pages it showed, as the WebView's history
                    if (((WebView) shown).copyBackForwardList().getSize() == 0) {
                        shadowOf((WebView) shown).pushEntryToHistory(((WebView) shown).getUrl());
                    }
                    // Links are followed by loading their address directly, with the history kept
                    // by hand.
                    shadowOf((WebView) shown).pushEntryToHistory(link[1]);
                    ((WebView) shown).loadUrl(link[1]);
                    settle();
                    return;
                }
            }
        }
        // The tap is a performClick on the view or the nearest clickable parent, with no touch
        // events, so touch listeners never see it, unlike a tap on a device.
        View view = find(textOrId, nth);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view instanceof AdapterView<?> || !view.isClickable()) {
            throw new IllegalArgumentException("\"" + textOrId + "\" can't be tapped");
        }
        view.performClick();
        settle();
    }

    /** Touches the view at a point given as fractions of its width and height. */
    public void touch(String id, int nth, float x, float y) {
        View view = find(id, nth);
        long now = SystemClock.uptimeMillis();
        float atX = x * view.getWidth();
        float atY = y * view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, atX, atY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, atX, atY, 0));
        settle();
    }

    /**
     * Sets the text at once, with no key events or input method, unlike typing on a device.
     */
    public void type(String id, int nth, String text) {
        ((EditText) find(id, nth)).setText(text);
        settle();
    }

    public void pick(String spinnerId, String option, int nth) {
        Spinner spinner = (Spinner) find(spinnerId, nth);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (option.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                // The option is selected directly, without opening the dropdown.
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no option \"" + option + "\" in " + spinnerId);
    }

    public void toggle(String id, int nth) {
        find(id, nth).performClick();
        settle();
    }

    public void back() {
        Activity activity = top();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    public List<ActivityController<? extends Activity>> stack() {
        return Collections.unmodifiableList(mStack);
    }
}
