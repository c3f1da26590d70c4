/*
 * Compound search bar that inflates an edit field, a clear button, a search button and a text
 * label, then routes user actions to an optional Searchable and OngetFocusListener. Typing goes
 * through a TextWatcher that reports the trimmed text and shows or hides the clear button. The
 * search button and the IME_NULL editor action send the raw text to keysearch. Both listeners are
 * null-checked when each event fires, so they may be set at any time after construction.
 */
package com.solranex.refractory_of_window.uis;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.commonView.SelectGoodsActivity;
import com.solranex.refractory_of_window.uislister.OngetFocusListener;
import com.solranex.refractory_of_window.uislister.Searchable;

/**搜索框标题
 */
public class BLSearchTitle extends LinearLayout{
	/**
	 * imgbtn_caozuo is the clear button; afterTextChanged keeps it visible only while the field
	 * holds text.
	 */
	private ImageButton imgbtn_caozuo,imgbtn_search;
	private EditText edit_content;
	private String title;
	private TextView mySpring;
	private Searchable searchable;
	private OngetFocusListener ongetFocusListener;

	public BLSearchTitle(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Only this constructor reads attributes: index 0 of the BLSearchTitle styleable becomes the
	 * hint. It is read before init because init applies title. The other constructors leave title
	 * null, so no hint is set.
	 */
	public BLSearchTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray type = context.obtainStyledAttributes(attrs,R.styleable.BLSearchTitle);
		title = type.getString(0);
		type.recycle();
		init(context);
	}

	public BLSearchTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	/**
	 * Inflates view_blsearchtitle with attach set to true, so the findViewById calls below search
	 * the views just added to this layout.
	 */
	public void init(final Context context){
		LayoutInflater.from(context).inflate(R.layout.view_blsearchtitle, this,true);
		imgbtn_caozuo = (ImageButton)findViewById(R.id.imgbtn_caoz);
		edit_content = (EditText)findViewById(R.id.edit_search);
		imgbtn_search = (ImageButton)findViewById(R.id.imgbtn_search);
		mySpring = (TextView)findViewById(R.id.mySpring);
		mySpring.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts SelectGoodsActivity from the view's own context; no result comes back
				// through this view.
				context.startActivity(new Intent(context,SelectGoodsActivity.class));
			}
		});
		imgbtn_caozuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// setText("") runs afterTextChanged first, so changeText("") is called and the
				// clear button hidden before clean() is called.
				edit_content.setText("");
				if (searchable!=null) {
					searchable.clean();
				}
			}
		});

		imgbtn_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (searchable!=null) {
					searchable.keysearch(edit_content.getText().toString());
				}
			}
		});
		if (title!=null) {
			edit_content.setHint(title);
		}
		
		edit_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (searchable!=null) {
					// Listeners get the trimmed text, while visibility below uses the untrimmed
					// length, so a field of only spaces still shows the clear button.
					searchable.changeText(edit_content.getText().toString().trim());
				}
				if (s.length()>0) {
					imgbtn_caozuo.setVisibility(View.VISIBLE);
				}else {
					imgbtn_caozuo.setVisibility(View.GONE);
				}
			}
		});
		edit_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (searchable!=null) {
					switch (actionId) {
					// Only the IME_NULL action starts a search; other action ids fall through.
					// Returning false lets the field's default handling continue.
					case EditorInfo.IME_NULL:
						String key = v.getText().toString();
						searchable.keysearch(key);
						break;
					}
				}
				return false;
			}
		});
		
		edit_content.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				 // Only gaining focus is reported; losing focus is ignored.
				 if (hasFocus) {
					 if (ongetFocusListener!=null) {
						 ongetFocusListener.hasFocus();
					}
				}
			}
		});
	};

	/**
	 * Makes the field focusable in touch mode as well before requesting focus; a focus gain here
	 * also fires the focus listener.
	 */
	public void editFocusable(){
		edit_content.setFocusable(true);
		edit_content.setFocusableInTouchMode(true);
		edit_content.requestFocus();
	}

	/***
	 * 设置关键字
	 */
	public void setKeyWord(String keyword){
		// Setting text runs the TextWatcher, so changeText is called and the clear button's
		// visibility is updated.
		edit_content.setText(keyword);
	}

	/***
	 * 获得搜索框文字内容
	 * @return
	 */
	public String getKeyWord(){
		return 	edit_content.getText().toString();
	}

	/**
	 * Changes only the label's text; the edit field is untouched.
	 */
	public void setSpringText(String string){
		mySpring.setText(string);
	}

	public void setOnSearch(Searchable searchable) {
		this.searchable = searchable;
	}

	public void setOngetFocusListener(OngetFocusListener ongetFocusListener) {
		this.ongetFocusListener = ongetFocusListener;
	}
	
	/**
	 * GONE removes the label from layout as well as hiding it.
	 */
	public void reSpring() {
		mySpring.setVisibility(View.GONE);
	}
}
