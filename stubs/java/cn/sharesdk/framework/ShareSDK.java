// Stand-in for Mob ShareSDK's cn.sharesdk.framework.ShareSDK (not served by any registry): the
// shares go to Android's own share chooser (see OnekeyShare), which needs no setting up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Empty here, where the real initSDK sets up the SDK.
     */
    public static void initSDK(Context context) {
    }
}
