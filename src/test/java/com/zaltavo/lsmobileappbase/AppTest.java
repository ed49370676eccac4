/*
 * Base for the app's Robolectric tests: before each test it clears the static state of the listed
 * singleton classes by reflection, installs an OhlAppConfig, starts or reuses the shared league
 * server and builds a new phone on it. Helpers then run a first launch, read shown texts by
 * resource id name and slice the server's request log, so a test checks only what its own steps
 * sent.
 */
package com.zaltavo.lsmobileappbase;

import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.config.AppConfig;
import com.zaltavo.lsmobileappbase.config.NavigationDrawerConfig;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.config.OhlAppConfig;
import com.zaltavo.lsmobileappbase.managers.ApiConfigurationManager;
import com.zaltavo.lsmobileappbase.managers.NavigationDrawerConfigManager;
import com.zaltavo.lsmobileappbase.repositories.BootstrapRepository;
import com.zaltavo.lsmobileappbase.repositories.NotificationsRepository;
import com.zaltavo.lsmobileappbase.repositories.PlayersRepository;
import com.zaltavo.lsmobileappbase.repositories.SchedulesRepository;
import com.zaltavo.lsmobileappbase.repositories.ScoresRepository;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.LeagueServer;
import standin.Phone;

/**
 * Each test gets a new install on the phone stand-in: the app's process-wide singletons are
 * dropped, as a new process would start without them. One league server serves every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    protected static LeagueServer server;
    protected Phone phone;

    @Before
    public void newInstall() throws Exception {
        for (Class<?> singleton : new Class<?>[] {ApiConfiguration.class, NavigationDrawerConfig.class,
                NotificationManager.class, ApiConfigurationManager.class, NavigationDrawerConfigManager.class,
                BootstrapRepository.class, NotificationsRepository.class, PlayersRepository.class,
                SchedulesRepository.class, ScoresRepository.class}) {
            for (Field field : singleton.getDeclaredFields()) {
                // Only reference-typed statics other than String are reset; primitives and strings
                // keep whatever value they had.
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()
                        && !field.getType().equals(String.class)) {
                    field.setAccessible(true);
                    // Lists are emptied in place rather than nulled, so any code still holding the
                    // same list sees it empty.
                    if (field.get(null) instanceof List) {
                        ((List<?>) field.get(null)).clear();
                    } else {
                        field.set(null, null);
                    }
                }
            }
        }
        AppConfig.setInstance(new OhlAppConfig());
        if (server == null) {
            // Started once and reused; a test that stops the server sets this field to null so the
            // next test starts a new one.
            server = LeagueServer.start(0);
        }
        server.useAsProxy();
        // Earlier tests may change these server settings, so each is put back before the phone is
        // built.
        server.callback = null;
        server.sendsClusterUrl = true;
        server.splashImage = "splash.png";
        phone = new Phone(server);
    }

    /** A first start, at the end of which the user picks the favourite team that is asked for. */
    protected void startWithFavourite() {
        phone.launch();
        // The second selectSpinner is the favourite team field.
        phone.pick("selectSpinner", "Harbour City Gulls", 2);
        phone.back();
    }

    /** The texts of the shown views with that id name, top to bottom. */
    protected List<String> texts(String idName) {
        List<String> texts = new ArrayList<>();
        for (View view : phone.shownViews()) {
            // Views without an id are skipped before the name lookup; a match is cast to TextView.
            if (view.getId() > 0 && idName.equals(view.getResources().getResourceEntryName(view.getId()))) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    protected String text(String idName) {
        // Throws when no shown view has that id name.
        return texts(idName).get(0);
    }

    /** The requests the server has had since the given count, as path and query. */
    protected List<String> requestsSince(int count) {
        // The copy is made while holding the server's lock; a bare subList would stay a view over
        // the live list.
        synchronized (server) {
            return new ArrayList<>(server.requests.subList(count, server.requests.size()));
        }
    }

    /**
     * Substring match, so a part like "team=1" would also match "team=10"; some callers add a
     * trailing "&", as in "subscriptions[1]=10&", where that matters.
     */
    protected static boolean any(List<String> requests, String part) {
        for (String request : requests) {
            if (request.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
