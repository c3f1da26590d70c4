/*
 * Title bar that inflates view_title with a back button, a title and an optional action text,
 * styled from XML attributes. The attribute-reading constructor fills the color, icon, text and
 * size fields before init, and init then applies them, so that order matters. The back button
 * finishes the hosting Activity with a slide-right transition. The action text forwards clicks to
 * an OtherListener that is looked up at click time.
 */
package com.solranex.refractory_of_window.uis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.uislister.OtherListener;

/*** 标题
 */
public class BackTitle extends RelativeLayout{
	private TextView txt_title,txt_other;
	private ImageButton imgbtn_back;
	/**
	 * back_color and name_color default to black and white; title_back_color holds the resource id
	 * of the back icon.
	 */
	private int back_color = Color.parseColor("#000000"), name_color = Color.parseColor("#ffffff"),title_back_color;
	private String other;
	private String title_name;
	private int  title_other_size = 16;
	private OtherListener otherListener;
	private Context context;

	/**
	 * Without attributes the defaults above apply and other stays null, so the action text gets no
	 * click handler until setOther is called.
	 */
	public BackTitle(Context context) {
		super(context);
		init(context);
		this.context = context;
	}

	public BackTitle(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public BackTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray type = context.obtainStyledAttributes(attrs,R.styleable.BackTitle);

		// Styleable indices: 0 background color, 3 title text color, 1 back icon resource, 4
		// action text, 5 action text size, 2 title text. Each falls back to the field's current
		// value, or to the fanhuishangyiye icon.
		back_color =type.getColor(0,back_color );
		name_color = type.getColor(3, name_color);
		title_back_color = type.getResourceId(1,R.mipmap.fanhuishangyiye);
		other = type.getString(4);
		title_other_size = type.getInteger(5, title_other_size);
		title_name = type.getString(2);
		type.recycle();
		init(context);
		this.context = context;
	}

	@SuppressLint("NewApi")
	public BackTitle(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		// defStyleRes is dropped; construction continues as in the three-argument form.
		this(context, attrs, defStyleAttr);
	}

	private void init(Context context){
		LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		txt_other = (TextView) findViewById(R.id.txt_other);
		// The size is applied in sp, e.g. the default 16 gives 16sp.
		txt_other.setTextSize(TypedValue.COMPLEX_UNIT_SP,title_other_size);
		txt_title = (TextView) findViewById(R.id.txt_title);
		if (other != null) {
			txt_other.setText(other);
			txt_other.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (otherListener != null) {
						otherListener.onClick();
					}
				}
			});
		}
		// The captured context must be an Activity, or the cast throws ClassCastException when the
		// button is tapped. finish() runs first, then overridePendingTransition sets the
		// push_right animations for that exit.
		imgbtn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity)context).finish();
				((Activity)context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		setBackgroundColor(back_color);
		imgbtn_back.setImageResource(title_back_color);
		txt_title.setTextColor(name_color);
		txt_title.setText(title_name);
	}

	public void setTitel(String string){
		txt_title.setText(string);
	}

	/**
	 * Attaches a fresh click forwarder on every call, so the action text responds to clicks even
	 * when no text came from XML.
	 */
	public void setOther(String string){
		txt_other.setText(string);
		txt_other.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (otherListener != null) {
					otherListener.onClick();
				}
			}
		});
	}
	/**
	 * Sets the button's background resource; the icon init set with setImageResource stays in
	 * place on top of it.
	 */
	public void setBackImage(int rices){
		imgbtn_back.setBackgroundResource(rices);
	}

	public void setOtherListener(OtherListener otherListener) {
		this.otherListener = otherListener;
	}
}
