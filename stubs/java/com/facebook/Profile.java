// Stand-in for com.facebook.Profile (Facebook Android SDK; the app's version is not served by a
// registry we use). Only what the app calls, plus what LoginManager needs to set the session.
package com.facebook;

/**
 * The profile of the account of the current session.
 */
public final class Profile {
    private static Profile currentProfile;

    private final String id;
    private final String firstName;
    private final String lastName;

    public Profile(String id, String firstName, String lastName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /**
     * The profile of the current session, or null when logged out.
     */
    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }
}
