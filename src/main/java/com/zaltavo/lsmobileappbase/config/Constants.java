/*
 * Collects the fixed string keys the app uses: navigation item names, feed field names, request
 * parameter names, SharedPreferences keys, notification option types and player search fields. The
 * nested classes only group the constants, so a key is read by its full path, for example
 * Constants.Schedule.FeedData.GAME_DATE. Some values repeat across groups, and equal strings
 * compare equal wherever they are used.
 */
package com.zaltavo.lsmobileappbase.config;

public class Constants {

    public static final String NATIVE = "native";
    public static final String WEB = "web";

    public static final String TITLE = "Title";
    public static final String PARAMS = "params";

    //app name(brand) constant
    public static String APP_NAME = "LSMobile";
    /**
     * Unlike the constants above, these three and APP_NAME are not final, so they can be
     * reassigned at runtime.
     */
    public static String SPLASH_SCREEN_IMAGE = "SplashScreenImage";
    public static String SPLASH_SCREEN_IMAGE_URL = "SplashScreenImageUrl";
    public static String SET_REQUIRED_FIELD = "SetRequiredField";

    public class NavigationDrawer {
        public static final String LATEST_NEWS = "Latest News";
        public static final String ROSTER = "Roster";
        public static final String STANDINGS = "Standings";
        public static final String PLAYER_SEARCH = "PlayerSearch";
        /**
         * SCHEDULE, SCORES and NOTIFICATIONS hold the same strings as the Callbacks constants
         * below.
         */
        public static final String SCHEDULE = "schedule";
        public static final String SCORES = "schedule_scores";
        public static final String NOTIFICATIONS = "notifications";
    }

    public class Schedule {
        public static final String SEASON = "season";
        public static final String TEAM = "team";
        public static final String MONTH = "month";

        public class FeedData {
            public static final String GAME_DATE = "date";
            public static final String GAME_STATUS = "game_status";
            public static final String GAME_SUMMARY = "game_summary";
            public static final String VENUE_NAME = "venue_name";
            public static final String HOME_TEAM_LOGO = "home_team_logo";
            public static final String VISITING_TEAM_LOGO = "visiting_team_logo";
            /**
             * The score keys read the feed's goal count fields: the visiting score comes from
             * "visiting_goal_count" and the home score from "home_goal_count".
             */
            public static final String VISITING_TEAM_SCORE = "visiting_goal_count";
            public static final String HOME_TEAM_SCORE = "home_goal_count";
        }
    }

    public class Scores {
        public class Params {
            public static final String DATE = "date";
        }
    }

    public class WebView {
        public static final String URL = "Url";
    }

    public class SharedPreferences {
        public class Notifications {
            public static final String REGISTRATION_COMPLETE = "registrationComplete";
            public static final String SENT_GCM_TOKEN_TO_SERVER = "sentTokenToServer";
            public static final String LS_DEVICE_ID = "LsDeviceId";
            public static final String JWT_TOKEN = "JwtToken";
            /**
             * FCM_TOKEN's stored key is "GcmToken"; changing this value would stop tokens already
             * saved under it from being found.
             */
            public static final String FCM_TOKEN = "GcmToken";
            /**
             * Used as a prefix: NotificationManager appends a notification id, so id "42" stores
             * the name under "playerName42".
             */
            public static final String PLAYER_NAME = "playerName";
        }

        /**
         * Read by both ApiConfiguration and NotificationManager, and written by
         * NotificationManager.
         */
        public static final String SELECTED_TOURNAMENT_ID = "SelectedTournamentId";
    }

    /**
     * Notification keys, tracker keys and option types
     */
    public class Notifications {
        public static final String ID = "Id";
        public static final String KEY = "Key";

        public class Tracker {

            public class Keys {
                public static final String TEAM = "teams";
                public static final String TOURNAMENT = "tournaments";
                public static final String PLAYER1 = "player1";
                public static final String PLAYER2 = "player2";
            }
        }

        public class Type {
            /**
             * Option type strings; TOGGLE's value is "boolean" rather than its constant name.
             */
            public static final String TOGGLE = "boolean";
            public static final String SEARCH = "search";
            public static final String SELECT = "select";
        }
    }

    /**
     * This class includes all the PlayerSearch keys
     */
    public class PlayerSearch {
        public class Keys {
            public static final String NAME = "player";
            public static final String CURRENT_TEAM = "currentteam";
            public static final String POSITION = "position";
            public static final String BIRTH_DATE = "birthdate";
            public static final String BIRTH_PLACE = "birthplace";
            /**
             * ID maps to the field name "playerLink", not "id".
             */
            public static final String ID = "playerLink";
        }
    }

    public class Callbacks {
        public static final String SCORES = "schedule_scores";
        public static final String SCHEDULE = "schedule";
        public static final String NOTIFICATIONS = "notifications";
    }
}
