/*
 * A vertical LinearLayout that wraps an inflated layout. Both constructors run init, so gridView
 * is set before setContent can be called.
 */
package com.solranex.refractory_of_window.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.solranex.refractory_of_window.R;

/**
 * The search history block: a label and a grid (GridView1) of the stored keywords, in the order
 * of the comma-separated history string, so a grid position is the index of its split.
 */
public class SearchHistory extends LinearLayout {
    private GridView gridView;

    public SearchHistory(Context context) {
        super(context);
        init(context);
    }

    public SearchHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Inflates into this view with attach set to true, so the layout's children become
        // children of this view.
        LayoutInflater.from(context).inflate(R.layout.view_search_history, this, true);
        gridView = (GridView) findViewById(R.id.GridView1);
    }

    /**
     * Shows the keywords of history ("a,b,c,"); the block is hidden while there are none.
     */
    public void setContent(String history, Context context) {
        // A null history and an empty one both hide the block.
        if (TextUtils.isEmpty(history)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // split drops trailing empty strings, so "a,b,c," gives three cells, but ",a" or "a,,b"
        // still yield an empty cell. A new adapter is built on every call.
        gridView.setAdapter(new ArrayAdapter<String>(context, R.layout.adapter_gridview_item, R.id.tv_history, history.split(",")));
    }
}
