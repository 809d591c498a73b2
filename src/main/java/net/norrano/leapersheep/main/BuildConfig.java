package net.norrano.leapersheep.main;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
