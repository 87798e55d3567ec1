/*
 * Grades a blood pressure reading into one of six string resources. The diastolic value (min) and
 * the systolic value (max) select a band, and the band turns them into an integer score offset by
 * 20 per band. Fixed score ranges then map that score to the text.
 */
package com.dalrerio.kinsfolk.util;

import android.content.Context;

import com.dalrerio.kinsfolk.R;

public class BloodPressureUtil {

    public static String calculateBloodPressure(Context ctx, int bloodPressureMin, int bloodPressureMax) {
        //按舒张压和收缩压所在区间计算血压档位

        int quotient = 0;

        // Within a band, each value's position is averaged and scaled to 20, then cast to int,
        // which truncates toward zero. For example, min 80 with max 120 takes the second branch:
        // (20/30 + 30/50)/2*20 = 12.67, so the score is 12, graded normal.
        if (bloodPressureMin <= 60
                && bloodPressureMax <= 90) {
            quotient = (int) ((((bloodPressureMin + 0) / 60.0 + (bloodPressureMax + 0) / 90.0) / 2 * 20) - 20);
        } else if (bloodPressureMin > 60
                && bloodPressureMin < 90
                && bloodPressureMax > 90
                && bloodPressureMax < 140) {
            quotient = (int) (((bloodPressureMin - 60) / 30.0 + (bloodPressureMax - 90) / 50.0) / 2 * 20);
        } else if (bloodPressureMin < 90
                && bloodPressureMax >= 140) {
            quotient = (int) ((((bloodPressureMin + 0) / 90.0 + (bloodPressureMax - 140) / 60.0) / 2 * 20) + 20);
        } else if (bloodPressureMin >= 90
                && bloodPressureMin < 100
                && bloodPressureMax >= 140
                && bloodPressureMax < 160) {
            quotient = (int) ((((bloodPressureMin - 90) / 10.0 + (bloodPressureMax - 140) / 20.0) / 2 * 20) + 40);
        } else if (bloodPressureMin >= 100
                && bloodPressureMin < 110
                && bloodPressureMax >= 160
                && bloodPressureMax < 180) {
            quotient = (int) ((((bloodPressureMin - 100) / 10.0 + (bloodPressureMax - 160) / 20.0) / 2 * 20) + 60);
        } else if (bloodPressureMin >= 110
                && bloodPressureMax >= 180) {
            // This band uses only the systolic value.
            quotient = (int) (((bloodPressureMax - 180) / 20.0 * 20) + 80);
        } else {
            // A reading that matches no band, such as min 95 with max 130, scores (95/124 +
            // 130/200)/2*120 - 20 = 64.97, so 64, graded second-height.
            quotient = (int) ((((bloodPressureMin / 124.0) + (bloodPressureMax / 200.0)) / 2 * 120) - 20);
        }

        // Scores outside -19 to 80 fall through to the last branch; min 0 with max 0 scores -20
        // and is graded third-height.
        if (quotient >= -19 && quotient <= 0) {
            return ctx.getString(R.string.low_blood_pressure);
        }else if (quotient >= 1 && quotient <= 20) {
            return ctx.getString(R.string.normal_blood_pressure);
        }else if (quotient >= 21 && quotient <= 40) {
            return ctx.getString(R.string.little_height_blood_pressure);
        }else if (quotient >= 41 && quotient <= 60) {
            return ctx.getString(R.string.first_height_blood_pressure);
        }else if (quotient >= 61 && quotient <= 80) {
            return ctx.getString(R.string.second_height_blood_pressure);
        }else
            return ctx.getString(R.string.third_height_blood_pressure);
    }
}
