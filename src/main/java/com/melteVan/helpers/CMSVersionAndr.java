package com.melteVan.helpers;

/**
 * An Android version such as "8.0.1", compared part by part as numbers; a missing part counts as
 * 0, so "8" equals "8.0".
 */
public class CMSVersionAndr implements Comparable<CMSVersionAndr> {
    private String[] parts;

    public CMSVersionAndr(String version) {
        // The version is split at the dots: for example, " 8.1 " becomes ["8", "1"].
        this.parts = version.trim().split("\\.");
    }

    @Override
    public int compareTo(CMSVersionAndr other) {
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            // A part that is not a number makes parseInt throw NumberFormatException during
            // comparison.
            int mine = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int theirs = i < other.parts.length ? Integer.parseInt(other.parts[i]) : 0;
            if (mine != theirs) {
                return Integer.compare(mine, theirs);
            }
        }
        return 0;
    }
}
