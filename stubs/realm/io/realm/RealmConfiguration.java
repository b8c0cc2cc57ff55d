// Stands in for Realm's io.realm.RealmConfiguration (names the store; nothing else is kept).
package io.realm;

public class RealmConfiguration {
    final String name;

    RealmConfiguration(String name) { this.name = name; }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) { this.name = name; return this; }

        /**
         * Ignored here, unlike Realm, which keeps it for migrations.
         */
        public Builder schemaVersion(long version) { return this; }

        public Builder deleteRealmIfMigrationNeeded() { return this; }

        public Builder allowWritesOnUiThread(boolean allow) { return this; }

        public RealmConfiguration build() { return new RealmConfiguration(name); }
    }
}
