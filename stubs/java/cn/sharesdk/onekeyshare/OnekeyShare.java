// Stand-in for Mob ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (not served by any registry):
// show() hands the title, text and link to Android's own share chooser (Intent.ACTION_SEND).
// With custom entries (setCustomerLogo) it first lists "分享" and those entries.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private final List<String> customLabels = new ArrayList<>();
    private final List<View.OnClickListener> customListeners = new ArrayList<>();

    /** Single sign-on of the share platforms: there are none here. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The chooser shares text only, so the image is left out. */
    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Always the same link as setUrl in the callers. */
    public void setSiteUrl(String siteUrl) {
    }

    /** A note for the platforms' comment box; the chooser has none. */
    public void setComment(String comment) {
    }

    /** The site's name for QQ Zone; the chooser has no such field. */
    public void setSite(String site) {
    }

    /**
     * The logo bitmap is dropped here and only the label is listed, where the real OnekeyShare
     * shows the bitmap as the entry's icon in its platform grid.
     */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customLabels.add(label);
        customListeners.add(listener);
    }

    public void show(final Context context) {
        if (customLabels.isEmpty()) {
            share(context);
            return;
        }
        String[] items = new String[customLabels.size() + 1];
        items[0] = "分享";
        for (int i = 0; i < customLabels.size(); i++) {
            items[i + 1] = customLabels.get(i);
        }
        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    share(context);
                } else {
                    customListeners.get(which - 1).onClick(null);
                }
            }
        }).show();
    }

    private void share(Context context) {
        String link = url != null ? url : titleUrl;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text + "\n") + (link == null ? "" : link));
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
