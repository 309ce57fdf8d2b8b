// Stand-in for the AntiAddiction compliance SDK (its server cannot be had here): checks a name and an 18-character resident ID number and makes the current user real-named with its birth date.
package com.antiaddiction.sdk;

import android.util.Log;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Locale;

public class AntiAddictionCore {
    private static final String TAG = AntiAddictionKit.TAG;
    private static final int USER_TYPE_REAL_NAMED = 1;
    private static final int ID_LENGTH = 18;

    public static void resetUserInfo(String name, String idNum, String phone) {
        Log.d(TAG, "resetUserInfo name=" + name + " idNum=" + mask(idNum) + " phone=" + mask(phone));
        if (name == null || name.trim().isEmpty()) {
            Log.d(TAG, "resetUserInfo refused: empty name");
            return;
        }
        LocalDate birthDate = birthDateOf(idNum);
        if (birthDate == null) {
            Log.d(TAG, "resetUserInfo refused: ID number is not a well-formed 18-character resident ID");
            return;
        }
        synchronized (AntiAddictionKit.lock()) {
            AntiAddictionKit.User user = AntiAddictionKit.currentUser();
            if (user == null) {
                Log.d(TAG, "resetUserInfo refused: no current user");
                return;
            }
            user.type = USER_TYPE_REAL_NAMED;
            user.birthDate = birthDate;
            Log.d(TAG, "resetUserInfo user=" + user.id + " real-named type=" + user.type
                    + " birthDate=" + birthDate + " age=" + AntiAddictionKit.ageOf(birthDate));
        }
    }

    /**
     * The birth date of a well-formed resident ID number: 17 digits and a check character (digit
     * or X) matching ISO 7064 MOD 11-2, with a real date yyyyMMdd at positions 7-14 that is not
     * after today. Null for anything else.
     */
    private static LocalDate birthDateOf(String idNum) {
        if (idNum == null) {
            return null;
        }
        String id = idNum.trim().toUpperCase(Locale.ROOT);
        if (id.length() != ID_LENGTH) {
            return null;
        }
        int sum = 0;
        int weight = 1;
        for (int i = ID_LENGTH - 2; i >= 0; i--) {
            char c = id.charAt(i);
            if (c < '0' || c > '9') {
                return null;
            }
            weight = (weight * 2) % 11;
            sum += (c - '0') * weight;
        }
        int checkValue = (12 - (sum % 11)) % 11;
        char expected = checkValue == 10 ? 'X' : (char) ('0' + checkValue);
        if (id.charAt(ID_LENGTH - 1) != expected) {
            return null;
        }
        LocalDate birthDate;
        try {
            birthDate = LocalDate.parse(id.substring(6, 14),
                    DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
        } catch (DateTimeParseException e) {
            return null;
        }
        if (birthDate.isAfter(LocalDate.now())) {
            return null;
        }
        return birthDate;
    }

    private static String mask(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            boolean shown = i < 3 || i >= value.length() - 3;
            masked.append(shown && value.length() > 6 ? value.charAt(i) : '*');
        }
        return masked.toString();
    }
}
