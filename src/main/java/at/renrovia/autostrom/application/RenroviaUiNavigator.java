package at.renrovia.autostrom.application;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melvitra.support.application.navigation.UiNavigator;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

/**
 * Extends UiNavigator with activity results, back navigation and picker dialogs. RenroviaNavigator
 * implements it against a single current activity.
 */
public interface RenroviaUiNavigator extends UiNavigator {
    void startActivityForResult(Class<?> targetActivity, Bundle params, int requestCode);
    void setActivityResult(int resultCode, Bundle results);
    void backPressed();
    AppCompatActivity getActivity();
    void showTimePicker(TimePickerDialog dialog);
    void showDatePicker(DatePickerDialog dialog);
}
