/*
 * A text view that, when inflated from XML, replaces its typeface with the AVENIRLTSTD-MEDIUM.OTF
 * font from the app's assets.
 */
package com.valrelin.godlivewallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MetaFont extends AppCompatTextView {
    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.text, android.R.attr.textColor};


    public MetaFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    /**
     * A null attrs skips the font entirely. Otherwise the font file is loaded from assets anew for
     * each view built.
     */
    private void applyFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, TEXT_ATTRS);
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "AVENIRLTSTD-MEDIUM.OTF");
            setTypeface(typeface);
            ta.recycle();
        }
    }
}
