/*
 * ImageView whose height follows its own measured width divided by 1.1. A width of 330 gives a
 * height of 300.
 */
package com.sp999.whiteskins;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context) {
		super(context);
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
        // The width is taken from the normal measure pass first. The cast truncates, so a width of
        // 100 gives 100/1.1 = 90.9, stored as 90.
        setMeasuredDimension(getMeasuredWidth(), (int)(getMeasuredWidth()/1.1));
    }
}
