/*
 * Stand-in for the UC game SDK (a sign-in and billing SDK that no registry serves): only the
 * members the UC plugins call, with no UI. It is not the real SDK.
 */
package cn.uc.gamesdk.info;

/** The stand-in has no features to switch: the flags are taken and not read. */
public class FeatureSwitch {
    public FeatureSwitch(boolean payHistoryEnabled, boolean logoutEnabled) {
    }
}
