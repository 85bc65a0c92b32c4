/*
 * Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShareTheme (no registry serves ShareSDK).
 * fromValue gives the theme with that value, CLASSIC when there is none.
 */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC(0);

    private final int value;

    OnekeyShareTheme(int value) {
        this.value = value;
    }

    public static OnekeyShareTheme fromValue(int value) {
        for (OnekeyShareTheme theme : values()) {
            if (theme.value == value) {
                return theme;
            }
        }
        return CLASSIC;
    }
}
