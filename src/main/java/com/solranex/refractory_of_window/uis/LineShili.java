/*
 * Sample row that inflates view_lineshili, holding a text label and a line view. Attributes are
 * never read, so the label starts with the title_name default until setTitel replaces it, and the
 * line's color changes only through setlIneColor.
 */
package com.solranex.refractory_of_window.uis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solranex.refractory_of_window.R;
import com.solranex.refractory_of_window.uislister.OtherListener;

/*** 线条示例
 */
public class LineShili extends RelativeLayout{
	private TextView txt_name;
	private int back_color = Color.parseColor("#000000"), name_color = Color.parseColor("#ffffff"),title_back_color;
	private String title_name = "小李没啥";
	private View Lineview;
	private String colors = "#51BDED";
	private OtherListener otherListener;
	private Context context;

	public LineShili(Context context) {
		super(context);
		init(context);
		this.context = context;
	}
	public LineShili(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	public LineShili(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		this.context = context;
	}
	@SuppressLint("NewApi")
	public LineShili(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		this(context, attrs, defStyleAttr);
	}
	private void init(Context context){
		LayoutInflater.from(context).inflate(R.layout.view_lineshili, this, true);
		txt_name = (TextView) findViewById(R.id.txt_prodect);
		// Lineview is the line whose background setlIneColor recolors.
		Lineview = findViewById(R.id.view7);
		txt_name.setText(title_name);
	}
	public void setTitel(String string){
		txt_name.setText(string);
	}
	/**
	 * Color.parseColor accepts forms like "#51BDED" and throws IllegalArgumentException for a
	 * string it cannot parse.
	 */
	public void setlIneColor(String line_color){
		Lineview.setBackgroundColor(Color.parseColor(line_color));
	}
}
