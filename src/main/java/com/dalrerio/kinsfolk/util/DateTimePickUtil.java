package com.dalrerio.kinsfolk.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date, then a time, and writes them into a field as "yyyy-MM-dd HH:mm". The pickers start
 * at the field's time when it holds one, else at now.
 */
public class DateTimePickUtil {
	private static final String FORMAT = "yyyy-MM-dd HH:mm";
	private final Activity activity;
	private final Calendar calendar = Calendar.getInstance();

	public DateTimePickUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		if (StringUtil.isNotNil(initDateTime)) {
			try {
				calendar.setTime(new SimpleDateFormat(FORMAT, Locale.US).parse(initDateTime));
			} catch (ParseException e) {
				// not a time yet: start at now
			}
		}
	}

	public void dateTimePickDialog(final EditText inputDate) {
		new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				calendar.set(year, month, dayOfMonth);
				new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
						calendar.set(Calendar.MINUTE, minute);
						inputDate.setText(new SimpleDateFormat(FORMAT, Locale.US).format(calendar.getTime()));
					}
				}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
