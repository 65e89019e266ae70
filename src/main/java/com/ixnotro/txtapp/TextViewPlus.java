/*
 * A TextView whose typeface comes from an asset path given in its customFont XML attribute. The
 * two attribute constructors read that path through setCustomFont, while the context-only
 * constructor keeps the default font.
 */
package com.ixnotro.txtapp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class TextViewPlus extends TextView {
    private static final String TAG = "TextView";

    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    /**
     * The string is read out before recycle, because a recycled TypedArray must not be read again.
     */
    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        String customFont = a.getString(R.styleable.TextViewPlus_customFont);
        setCustomFont(context, customFont);
        a.recycle();
    }

    /**
     * Any exception while loading the asset is logged and returns false, and the current typeface
     * stays unchanged.
     */
    public boolean setCustomFont(Context context, String asset) {
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), asset);

        } catch (Exception e) {
            Log.e(TAG, "Could not get typeface: " + e.getMessage());
            return false;
        }

        setTypeface(tf);
        return true;
    }
}
