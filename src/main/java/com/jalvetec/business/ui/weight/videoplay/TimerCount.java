/*
 * Turns a millisecond duration into clock-style text for video playback. Both methods truncate to
 * whole seconds and split the result into hours, minutes and seconds. stringForTime reuses one
 * Formatter that writes into a shared builder, so the builder is cleared on each call. formatTime
 * builds its text by string concatenation and pads every field to two digits.
 */
package com.jalvetec.business.ui.weight.videoplay;

import java.util.Formatter;
import java.util.Locale;

public class TimerCount {
    StringBuilder mFormatBuilder = new StringBuilder();
    /**
     * Writes into mFormatBuilder and uses the default locale captured when the instance is
     * created.
     */
    Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

    public String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Clears what the previous call left in the shared builder; without this, each result
        // would carry the earlier strings in front of it.
        mFormatBuilder.setLength(0);
        // For example, 3725000 ms gives 3725 s, which is 1 h 2 min 5 s, so the result is
        // "1:02:05". 125000 ms has no hour part and gives "02:05".
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }


    /**
     * For 3725000 ms the result is "01:02:05"; with 12 hours it would start "12:"; for 125000 ms
     * the hour part is left out, giving "02:05".
     */
    public String formatTime(int ms){
        ms /= 1000;
        int s = ms % 60;
        ms /= 60;
        int m = ms % 60;
        ms /= 60;
        int h = ms;
        String result = "";
        // The hour field appears only when it is at least 1, so durations under an hour have only
        // minutes and seconds.
        if (h > 9) {
            result +=  h + ":";
        } else if (h > 0) {
            result += "0" + h + ":";
        }
        if (m > 9) {
            result +=  m + ":";
        } else if (m > 0) {
            result += "0" + m + ":";
        } else {
            result += "00:";
        }
        if (s > 9) {
            result += s;
        } else if (s > 0) {
            result += "0" + s;
        } else {
            result += "00";
        }
        return result;
    }
}
