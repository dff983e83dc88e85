/*
 * Wraps a CrystalSeekbar in a layout with a title and labels for the minimum, maximum and current
 * value, configured from XML attributes. The chosen data type decides how labels are converted
 * before formatting and how setProgress passes a value to the seek bar. The constructors that take
 * attributes read them and wire the listeners; the context-only constructor does neither, so
 * dataType stays 0, which is DataType.LONG.
 */
package at.renrovia.autostrom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.renrovia.autostrom.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class EtfMobilitySeekbar extends ConstraintLayout {

	/**
	 * At most two decimals with a dot separator: 3.14159 shows as 3.14 and 5.0 as 5.
	 */
	private final DecimalFormat displayFormat;
	private       int           dataType;

	@BindView(R.id.seekbar_etf_mobility_seekbar) protected CrystalSeekbar seekBar;
	@BindView(R.id.out_etf_mobility_seekbar_title) protected TextView titleOut;
	@BindView(R.id.out_etf_mobility_seekbar_min_value) protected TextView minOut;
	@BindView(R.id.out_etf_mobility_seekbar_max_value) protected TextView maxOut;
	@BindView(R.id.out_etf_mobility_seekbar_current_value) protected TextView currentValueOut;

	/**
	 * Values of the etfSeekbarDataType attribute; the same value is also passed on to the seek
	 * bar's setDataType.
	 */
	@IntDef({DataType.LONG, DataType.DOUBLE, DataType.INTEGER, DataType.FLOAT})
	@Retention(RetentionPolicy.SOURCE)
	@interface DataType {
		int LONG = 0;
		int DOUBLE = 1;
		int INTEGER = 2;
		int FLOAT = 3;
	}

	public EtfMobilitySeekbar(@NonNull Context context) {
		super(context);

		displayFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));

		inflate(context, R.layout.widget_etf_mobility_seekbar, this);
		ButterKnife.bind(this);
	}

	public EtfMobilitySeekbar(@NonNull Context context, AttributeSet attrs) {
		super(context, attrs);

		displayFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));

		inflate(context, R.layout.widget_etf_mobility_seekbar, this);
		ButterKnife.bind(this);
		initViews(context, attrs);
	}

	public EtfMobilitySeekbar(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		displayFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));

		inflate(context, R.layout.widget_etf_mobility_seekbar, this);
		ButterKnife.bind(this);
		initViews(context, attrs);
	}

	@SuppressLint("CheckResult")
	private void initViews(Context context, AttributeSet attrs) {
		final TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.EtfMobilitySeekbar, 0, 0);

		final String title = attributeArray.getString(R.styleable.EtfMobilitySeekbar_etfSeekbarTitle);
		final float minValue = attributeArray.getFloat(R.styleable.EtfMobilitySeekbar_etfSeekbarMinValue, 0);
		final float maxValue = attributeArray.getFloat(R.styleable.EtfMobilitySeekbar_etfSeekbarMaxValue, 100f);
		final float steps = attributeArray.getFloat(R.styleable.EtfMobilitySeekbar_etfSeekbarSteps, 1f);
		final String currentValueUnit = attributeArray.getString(R.styleable.EtfMobilitySeekbar_etfSeekbarUnit);
		final String maxValueUnit = attributeArray.getString(R.styleable.EtfMobilitySeekbar_etfSeekbarMaxUnit);
		dataType = attributeArray.getInt(R.styleable.EtfMobilitySeekbar_etfSeekbarDataType, DataType.FLOAT);

		// Every attribute is read into a local before recycle, since the typed array must not be
		// used after it.
		attributeArray.recycle();

		seekBar.setDataType(dataType);
		titleOut.setText(title);
		seekBar.setMinValue(minValue);
		seekBar.setMaxValue(maxValue);
		seekBar.setSteps(steps);

		// Both end labels use the max unit, and the bounds are read back from the seek bar after
		// being set; with min 0, max 100, FLOAT and unit "kW" they read "0 kW" and "100 kW".
		if (!TextUtils.isEmpty(maxValueUnit)) {
			minOut.setText(String.format(Locale.US, "%s %s", displayFormat.format(formatValue(seekBar.getMinValue())), maxValueUnit));
			maxOut.setText(String.format(Locale.US, "%s %s", displayFormat.format(formatValue(seekBar.getMaxValue())), maxValueUnit));
		} else {
			minOut.setText(displayFormat.format(formatValue(seekBar.getMinValue())));
			maxOut.setText(displayFormat.format(formatValue(seekBar.getMaxValue())));
		}

		// Drag updates and the final value both rewrite the current-value label with the current
		// unit, so it tracks the thumb during and after a drag.
		seekBar.setOnSeekbarChangeListener(value -> {
			if (!TextUtils.isEmpty(currentValueUnit)) {
				currentValueOut.setText(String.format("%s %s", displayFormat.format(value), currentValueUnit));
			} else {
				currentValueOut.setText(displayFormat.format(value));
			}
		});

		seekBar.setOnSeekbarFinalValueListener(value -> {
			if (!TextUtils.isEmpty(currentValueUnit)) {
				currentValueOut.setText(String.format("%s %s", displayFormat.format(value), currentValueUnit));
			} else {
				currentValueOut.setText(displayFormat.format(value));
			}
		});
	}

	@SuppressLint("CheckResult")
	public Number getProgress() {
		// The seek bar's selected minimum is the value of its single thumb.
		return seekBar.getSelectedMinValue();
	}

	@SuppressLint("CheckResult")
	public void setProgress(final Number value) {
		// The value is narrowed to the data type before being set and applied, and DOUBLE goes in
		// as a float; for example 7.9 with INTEGER sets 7, and a data type outside the four
		// constants sets nothing.
		if (dataType == DataType.LONG) {
			seekBar.setMinStartValue(value.longValue()).apply();
		}
		if (dataType == DataType.DOUBLE) {
			seekBar.setMinStartValue((float) value.doubleValue()).apply();
		}
		if (dataType == DataType.INTEGER) {
			seekBar.setMinStartValue(value.intValue()).apply();
		}
		if (dataType == DataType.FLOAT) {
			seekBar.setMinStartValue(value.floatValue()).apply();
		}
	}

	/**
	 * Converts to the Java type matching dataType before formatting, so LONG or INTEGER drops
	 * fractions and 12.7 shows as 12; a data type outside the four constants throws, naming the
	 * value's class.
	 */
	private <T extends Number> Number formatValue(final T valueToFormat) throws IllegalArgumentException {
		if (dataType == DataType.LONG) {
			return valueToFormat.longValue();
		}
		if (dataType == DataType.DOUBLE) {
			return valueToFormat.doubleValue();
		}
		if (dataType == DataType.INTEGER) {
			return valueToFormat.intValue();
		}
		if (dataType == DataType.FLOAT) {
			return valueToFormat.floatValue();
		}

		throw new IllegalArgumentException("Number class '" + valueToFormat.getClass().getName() + "' is not supported");
	}
}
