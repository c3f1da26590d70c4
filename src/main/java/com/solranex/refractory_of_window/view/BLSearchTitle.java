/*
 * A search bar built from an inflated layout: a text field, a clear button and a search button,
 * all reporting to an optional Searchable. Each edit sends the trimmed text to changeText and
 * shows the clear button only while the field holds characters. The search button and any keyboard
 * editor action send the untrimmed text to keysearch. The clear button empties the field first and
 * then calls clean. Gaining focus is reported to an optional OngetFocusListener. Both callbacks
 * are attached after construction, and any event that fires while one is null is dropped.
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

public class BLSearchTitle extends LinearLayout {
    /**
     * Clear button; the text watcher shows it only while the field holds at least one character.
     */
    private ImageButton imgbtn_caozuo;
    private EditText edit_content;
    private ImageButton imgbtn_search;
    private Searchable searchable;
    private String title;
    private OngetFocusListener ongetFocusListener;
    public BLSearchTitle(Context context) {
        super(context);
        init(context);
    }


    public BLSearchTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 is the first attribute of the BLSearchTitle styleable; it is read before init
        // because init applies the hint.
        TypedArray ta= context.obtainStyledAttributes(attrs, R.styleable.BLSearchTitle);
        title=ta.getString(0);
        ta.recycle();
        init(context);
    }


    public BLSearchTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    public void init(Context context) {
        // Attaching to this makes the layout's root children of this LinearLayout, so findViewById
        // below searches it.
        LayoutInflater.from(context).inflate(R.layout.view_blsearchtitle, this,true);
        imgbtn_caozuo= (ImageButton) findViewById(R.id.imgbtn_caoz);
        edit_content= (EditText) findViewById(R.id.edit_search);
        imgbtn_search= (ImageButton) findViewById(R.id.imgbtn_search);
        imgbtn_caozuo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires the text watcher synchronously, so changeText("") reaches
                // searchable and the button hides before clean() runs.
                edit_content.setText("");
                if(searchable!=null){
                    searchable.clean();
                }
            }
        });
        imgbtn_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(searchable!=null){
                    // The text is sent untrimmed here, while changeText receives the trimmed text.
                    searchable.keysearch(edit_content.getText().toString());
                }
            }
        });
        if(title!=null){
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
                if(searchable!=null){
                    searchable.changeText(edit_content.getText().toString().trim());
                }
                // The check uses the raw length, so "  " keeps the button visible even though
                // changeText received "".
                if(editable.length()>0){
                    imgbtn_caozuo.setVisibility(View.VISIBLE);
                }else{
                    imgbtn_caozuo.setVisibility(View.GONE);
                }
            }
        });
        edit_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if(searchable!=null){
                    searchable.keysearch(textView.getText().toString() );
                }
                // Returning false leaves the event unconsumed, so the default editor-action
                // handling still runs; every action id triggers a search.
                return false;
            }
        });
        edit_content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is reported; losing it is ignored.
                if(hasFocus){
                    if(ongetFocusListener!=null){
                        ongetFocusListener.hasFocus();
                    }
                }
            }
        });
    }
    /**
     * Turns focusability on in case the layout disabled it, then requests focus.
     */
    public void editFocusable() {
        edit_content.setFocusable(true);
        edit_content.setFocusableInTouchMode(true);
        edit_content.requestFocus();
    }
    /**设置关键字
     */
    public void setKeyWord(String keyWord){
        // Fires the text watcher, so changeText and the clear-button visibility follow the new
        // keyword.
        edit_content.setText(keyWord);
    }
    /**获取关键字
     */
    public String getKeyWord(){
        return edit_content.getText().toString();
    }
    /**设置搜索方法
     */
    public void setOnSearch(Searchable searchable){
        this.searchable=searchable;
    }
    /**设置获取焦点监听
     */
    public void setOngetFocusListener(OngetFocusListener ongetFocusListener) {
        this.ongetFocusListener = ongetFocusListener;
    }
}
