// Stand-in for io.realm.RealmConfiguration (Realm Java 0.80.x), which no registry serves.
package io.realm;

import android.content.Context;

import java.io.File;

/**
 * Names the Realm file: "default.realm" in the app's files folder.
 */
public class RealmConfiguration {

    private final String path;

    private RealmConfiguration(Builder builder) {
        path = new File(builder.folder, "default.realm").getAbsolutePath();
    }

    String getPath() {
        return path;
    }

    public static class Builder {

        private final File folder;

        public Builder(Context context) {
            folder = context.getFilesDir();
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
