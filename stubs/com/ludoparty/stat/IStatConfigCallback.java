package com.ludoparty.stat;

/**
 * Part of the stand-in for the stat library (not served): the app's answers for the common params.
 */
public interface IStatConfigCallback {

    String getPkgName();

    String getFlavor();

    String getLanguage();

    boolean isFormal();

    String getPlatform();

    String getVersionName();
}
