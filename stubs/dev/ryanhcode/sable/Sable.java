// Stand-in for Sable's entry point.
package dev.ryanhcode.sable;

public final class Sable {

    public static final ActiveSableCompanion HELPER = new ActiveSableCompanion();
}
