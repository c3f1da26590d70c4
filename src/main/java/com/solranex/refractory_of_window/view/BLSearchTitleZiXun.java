/*
 * A search bar inflated from the zixun layout, with a text field, a clear button and a search
 * button reporting to an optional Searchable. Typing passes the trimmed text to changeText and
 * toggles the clear button by whether the field is empty. The search button and the keyboard
 * editor action both pass the raw text to keysearch. Clearing sets the field to "" before calling
 * clean. When the field gains focus, the OngetFocusListener is told. Callbacks are set after
 * construction; while either one is null, its events are skipped.
 */
package com.solranex.refractory_of_window.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.utils.OngetFocusListener;
import com.solranex.refractory_of_window.utils.Searchable;

/**
 * Description:标题搜索框
 */

public class BLSearchTitleZiXun extends LinearLayout {
    /**
     * Clear button, visible only while the field is non-empty.
     */
    private ImageButton imgbtn_caozuo;
    private EditText edit_content;
    private ImageButton imgbtn_search;
    private Searchable searchable;
    private String title;
    private OngetFocusListener ongetFocusListener;

    public BLSearchTitleZiXun(Context context) {
        super(context);
        init(context);
    }


    public BLSearchTitleZiXun(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the BLSearchTitle styleable, so this view takes the same hint attribute declared
        // for BLSearchTitle.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BLSearchTitle);
        // Read before init, which applies it as the hint; other constructors leave it null, so no
        // hint is set.
        title = ta.getString(0);
        ta.recycle();
        init(context);
    }


    public BLSearchTitleZiXun(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    public void init(Context context) {
        // Inflates with this as the parent and attaches, so the lookups below find the children.
        LayoutInflater.from(context).inflate(R.layout.view_blsearchtitlezixun, this, true);
        imgbtn_caozuo = (ImageButton) findViewById(R.id.imgbtn_caoz);
        edit_content = (EditText) findViewById(R.id.edit_search);
        imgbtn_search = (ImageButton) findViewById(R.id.imgbtn_search);
        imgbtn_caozuo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text watcher runs during setText(""), so changeText("") is sent and the
                // button hides before clean() is called.
                edit_content.setText("");
                if (searchable != null) {
                    searchable.clean();
                }
            }
        });
        imgbtn_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchable != null) {
                    // The untrimmed field text is sent; only changeText trims.
                    searchable.keysearch(edit_content.getText().toString());
                }
            }
        });
        if (title != null) {
            edit_content.setHint(title);
        }
        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (searchable != null) {
                    searchable.changeText(edit_content.getText().toString().trim()
                    );
                }
                // Uses the untrimmed length: whitespace-only text keeps the button shown while
                // changeText gets "".
                if (editable.length() > 0) {
                    imgbtn_caozuo.setVisibility(View.VISIBLE);
                } else {
                    imgbtn_caozuo.setVisibility(View.GONE);
                }
            }
        });
        edit_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (searchable != null) {
                    searchable.keysearch(textView.getText().toString());
                }
                // Not consuming the action lets the default handling continue; any action id, not
                // just search, reaches keysearch.
                return false;
            }
        });
        edit_content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus loss is not reported.
                if (hasFocus) {
                    if (ongetFocusListener != null) {
                        ongetFocusListener.hasFocus();
                    }
                }
            }
        });
    }

    /**
     * Re-enables focus in both modes before requesting it, so it works even if the layout made the
     * field unfocusable.
     */
    public void editFocusable() {
        edit_content.setFocusable(true);
        edit_content.setFocusableInTouchMode(true);
        edit_content.requestFocus();
    }

    /**
     * 设置关键字，光标移到末尾
     */
    public void setKeyWord(String keyWord) {
        edit_content.setText(keyWord);
        // Puts the cursor after the last character, e.g. "abc" gives selection 3; setText alone
        // does not put it there.
        edit_content.setSelection(edit_content.getText().toString().length());
    }

    /**
     * 获取关键字
     */
    public String getKeyWord() {
        return edit_content.getText().toString();
    }

    /**
     * 设置搜索方法
     */
    public void setOnSearch(Searchable searchable) {
        this.searchable = searchable;
    }

    /**
     * 设置获取焦点监听
     */
    public void setOngetFocusListener(OngetFocusListener ongetFocusListener) {
        this.ongetFocusListener = ongetFocusListener;
    }
}
