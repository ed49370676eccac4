package com.zaltavo.lsmobileappbase;

import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.config.NavigationDrawerConfig;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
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

import java.lang.reflect.Field;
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
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()
                        && !field.getType().equals(String.class)) {
                    field.setAccessible(true);
                    if (field.get(null) instanceof List) {
                        ((List<?>) field.get(null)).clear();
                    } else {
                        field.set(null, null);
                    }
                }
            }
        }
        if (server == null) {
            server = LeagueServer.start(0);
        }
        server.useAsProxy();
        server.callback = null;
        server.splashImage = "splash.png";
        phone = new Phone(server);
    }
}
