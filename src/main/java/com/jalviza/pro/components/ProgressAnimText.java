/*
 * A text view for ProgressAnimation that shows a float as a rounded whole percentage.
 */
package com.jalviza.pro.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text that shows a progress as a whole percentage. */
public class ProgressAnimText extends AppCompatTextView {

    public ProgressAnimText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        // Math.round rounds halves up, so 42.5 shows as 43%; %% prints the percent sign.
        setText(String.format("%d%%", Math.round(progress)));
    }
}
