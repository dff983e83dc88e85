package at.renrovia.autostrom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * AutoCompleteTextView for use inside a TextInputLayout. The layout draws the hint, so the view
 * itself has none; the keyboard (for example in full-screen mode) gets the layout's hint instead.
 */
public class TextInputAutoCompleteTextView extends AppCompatAutoCompleteTextView {

	public TextInputAutoCompleteTextView(@NonNull Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		final InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
		if (inputConnection != null && outAttrs.hintText == null) {
			// The TextInputLayout is not always the direct parent (it wraps its children in a
			// FrameLayout), so the parents are walked up to it.
			ViewParent parent = getParent();
			while (parent instanceof View) {
				if (parent instanceof TextInputLayout) {
					outAttrs.hintText = ((TextInputLayout) parent).getHint();
					break;
				}
				parent = parent.getParent();
			}
		}
		return inputConnection;
	}
}
