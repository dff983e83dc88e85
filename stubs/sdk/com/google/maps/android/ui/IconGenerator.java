// Stand-in for android-maps-utils' IconGenerator: draws a content view (by default a text on a plain bubble) into a bitmap for a marker icon.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class IconGenerator {
    private final Context context;
    private final FrameLayout container;
    private TextView textView;

    public IconGenerator(Context context) {
        this.context = context;
        this.container = new FrameLayout(context);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.WHITE);
        bubble.setStroke(Math.round(context.getResources().getDisplayMetrics().density), Color.DKGRAY);
        container.setBackground(bubble);
        int pad = Math.round(6 * context.getResources().getDisplayMetrics().density);
        TextView text = new TextView(context);
        text.setTextColor(Color.BLACK);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        setContentView(text);
    }

    /**
     * makeIcon writes its text into the TextView with the id amu_text inside the view, or into
     * the view itself when it is a TextView.
     */
    public void setContentView(View contentView) {
        container.removeAllViews();
        container.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int textId = context.getResources().getIdentifier("amu_text", "id", context.getPackageName());
        View found = textId != 0 ? contentView.findViewById(textId) : null;
        if (found instanceof TextView) {
            textView = (TextView) found;
        } else {
            textView = contentView instanceof TextView ? (TextView) contentView : null;
        }
    }

    public void setBackground(Drawable background) {
        container.setBackground(background);
    }

    public Bitmap makeIcon(CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(unspecified, unspecified);
        int width = Math.max(1, container.getMeasuredWidth());
        int height = Math.max(1, container.getMeasuredHeight());
        container.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        return bitmap;
    }
}
