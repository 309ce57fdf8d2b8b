// Stand-in for the AntiAddiction compliance SDK (its server cannot be had here): keeps users by id, their real-name state, age and spending, and answers login, logout and pay-limit checks.
package com.antiaddiction.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.time.LocalDate;
import java.time.Period;
import java.util.HashMap;
import java.util.Map;

public class AntiAddictionKit {
    static final String TAG = "AntiAddiction";
    private static final int CODE_LOGIN_SUCCESS = 500;
    private static final int CODE_LOGOUT = 1000;
    private static final int CODE_PAY_NO_LIMIT = 1020;
    private static final int CODE_PAY_LIMIT = 1025;
    private static final int USER_TYPE_UNKNOWN = -1;
    private static final int USER_TYPE_NOT_REAL_NAMED = 0;
    private static final int ADULT_AGE = 18;

    private static final Map<String, User> USERS = new HashMap<>();
    private static String sCurrentUserId;
    private static AntiAddictionCallback sCallback;
    private static FunctionConfig sFunctionConfig;
    private static CommonConfig sCommonConfig;

    public interface AntiAddictionCallback {
        void onAntiAddictionResult(int code, String msg);
    }

    public static class FunctionConfig {
        /**
         * These flags are stored but read by nothing in this stub, so none of them turns a feature
         * on or off, unlike the library.
         */
        private boolean useSdkRealName;
        private boolean useSdkPaymentLimit;
        private boolean useSdkOnlineTimeLimit;
        private boolean showSwitchAccountButton;

        public FunctionConfig useSdkRealName(boolean use) {
            this.useSdkRealName = use;
            Log.d(TAG, "functionConfig useSdkRealName=" + use);
            return this;
        }

        public FunctionConfig useSdkPaymentLimit(boolean use) {
            this.useSdkPaymentLimit = use;
            Log.d(TAG, "functionConfig useSdkPaymentLimit=" + use);
            return this;
        }

        public FunctionConfig useSdkOnlineTimeLimit(boolean use) {
            this.useSdkOnlineTimeLimit = use;
            Log.d(TAG, "functionConfig useSdkOnlineTimeLimit=" + use);
            return this;
        }

        public FunctionConfig showSwitchAccountButton(boolean show) {
            this.showSwitchAccountButton = show;
            Log.d(TAG, "functionConfig showSwitchAccountButton=" + show);
            return this;
        }
    }

    public static class CommonConfig {
        /**
         * Both limits are kept but never enforced here; the library uses them to cap a minor's
         * play time.
         */
        private int childCommonTime;
        private int childHolidayTime;

        public CommonConfig childCommonTime(int seconds) {
            this.childCommonTime = seconds;
            Log.d(TAG, "commonConfig childCommonTime=" + seconds);
            return this;
        }

        public CommonConfig childHolidayTime(int seconds) {
            this.childHolidayTime = seconds;
            Log.d(TAG, "commonConfig childHolidayTime=" + seconds);
            return this;
        }
    }

    /** One user known to the kit, kept by id. */
    static final class User {
        final String id;
        int type;
        LocalDate birthDate;
        long spent;

        User(String id, int type) {
            this.id = id;
            this.type = type;
        }
    }

    public static synchronized FunctionConfig getFunctionConfig() {
        if (sFunctionConfig == null) {
            sFunctionConfig = new FunctionConfig();
        }
        return sFunctionConfig;
    }

    public static synchronized CommonConfig getCommonConfig() {
        if (sCommonConfig == null) {
            sCommonConfig = new CommonConfig();
        }
        return sCommonConfig;
    }

    public static void init(Activity activity, AntiAddictionCallback callback) {
        synchronized (USERS) {
            sCallback = callback;
        }
        Log.d(TAG, "init activity=" + activity + " callback=" + (callback != null));
    }

    /**
     * Only logs; the library resumes counting the user's online time here, and onStop pauses it.
     */
    public static void onResume() {
        Log.d(TAG, "onResume user=" + currentUserId());
    }

    public static void onStop() {
        Log.d(TAG, "onStop user=" + currentUserId());
    }

    public static void login(String userId, int type) {
        if (userId == null || userId.isEmpty()) {
            Log.d(TAG, "login refused: empty userId type=" + type);
            return;
        }
        boolean created = false;
        synchronized (USERS) {
            if (!USERS.containsKey(userId)) {
                USERS.put(userId, new User(userId, type));
                created = true;
            }
            sCurrentUserId = userId;
        }
        Log.d(TAG, "login user=" + userId + " type=" + type + (created ? " new" : " known")
                + " userType=" + getUserType(userId));
        answer(CODE_LOGIN_SUCCESS, "login success user=" + userId);
    }

    public static int getUserType(String userId) {
        synchronized (USERS) {
            User user = userId == null ? null : USERS.get(userId);
            return user == null ? USER_TYPE_UNKNOWN : user.type;
        }
    }

    public static void updateUserType(int type) {
        synchronized (USERS) {
            User user = currentUser();
            if (user == null) {
                Log.d(TAG, "updateUserType type=" + type + " ignored: no current user");
                return;
            }
            user.type = type;
            Log.d(TAG, "updateUserType type=" + type + " user=" + user.id);
        }
    }

    public static void logout() {
        String userId;
        synchronized (USERS) {
            userId = sCurrentUserId;
            sCurrentUserId = null;
        }
        Log.d(TAG, "logout user=" + userId);
        answer(CODE_LOGOUT, "logout user=" + userId);
    }

    /**
     * amount only reaches the log, and spent totals are never read: any real-named minor is
     * limited and any adult aged 18 or more is not, whereas the library weighs the amount against
     * per-payment and monthly limits for each age band.
     */
    public static void checkPayLimit(int amount) {
        int code;
        String msg;
        synchronized (USERS) {
            User user = currentUser();
            if (user == null) {
                code = CODE_PAY_LIMIT;
                msg = "pay limit: no user logged in";
            } else if (user.type == USER_TYPE_NOT_REAL_NAMED || user.type == USER_TYPE_UNKNOWN) {
                code = CODE_PAY_LIMIT;
                msg = "pay limit: user " + user.id + " is not real-named";
            } else if (user.birthDate == null) {
                code = CODE_PAY_LIMIT;
                msg = "pay limit: age of user " + user.id + " is not known";
            } else {
                int age = ageOf(user.birthDate);
                if (age < ADULT_AGE) {
                    code = CODE_PAY_LIMIT;
                    msg = "pay limit: user " + user.id + " is a minor, age=" + age;
                } else {
                    code = CODE_PAY_NO_LIMIT;
                    msg = "pay no limit: user " + user.id + " is an adult, age=" + age;
                }
            }
        }
        Log.d(TAG, "checkPayLimit amount=" + amount + " -> " + code + " " + msg);
        answer(code, msg);
    }

    public static void paySuccess(int amount) {
        synchronized (USERS) {
            User user = currentUser();
            if (user == null) {
                Log.d(TAG, "paySuccess amount=" + amount + " ignored: no current user");
                return;
            }
            if (amount < 0) {
                Log.d(TAG, "paySuccess amount=" + amount + " ignored: negative amount user=" + user.id);
                return;
            }
            user.spent += amount;
            Log.d(TAG, "paySuccess amount=" + amount + " spent=" + user.spent + " user=" + user.id);
        }
    }

    /**
     * Only logs; the library opens its real-name form.
     */
    public static void openRealName() {
        Log.d(TAG, "openRealName user=" + currentUserId());
    }

    /** The logged-in user, or null. */
    static User currentUser() {
        synchronized (USERS) {
            return sCurrentUserId == null ? null : USERS.get(sCurrentUserId);
        }
    }

    /** Whole years from the birth date to today. */
    static int ageOf(LocalDate birthDate) {
        return Period.between(birthDate, LocalDate.now()).getYears();
    }

    static Object lock() {
        return USERS;
    }

    private static String currentUserId() {
        synchronized (USERS) {
            return sCurrentUserId;
        }
    }

    private static void answer(final int code, final String msg) {
        final AntiAddictionCallback callback;
        synchronized (USERS) {
            callback = sCallback;
        }
        if (callback == null) {
            Log.d(TAG, "no callback kept, answer dropped: " + code + " " + msg);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "answer " + code + " " + msg);
                callback.onAntiAddictionResult(code, msg);
            }
        });
    }
}
