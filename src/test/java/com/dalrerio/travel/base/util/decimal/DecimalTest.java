/*
 * Covers metre-to-kilometre text and an input watcher that caps the digits after the decimal
 * point.
 */
package com.dalrerio.travel.base.util.decimal;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecimalTest {

    @Test
    public void metersRoundUpToOneDecimalKilometre() {
        assertEquals("0.1", DecimalUtils.mToKm(100));
        // 1234 m is 1.234 km and comes out as "1.3", so the tenth is rounded up rather than to the
        // nearest.
        assertEquals("1.3", DecimalUtils.mToKm(1234));
    }

    @Test
    public void unlimitedWholeDigitsStillTakeDecimals() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.addTextChangedListener(new MyWatcher(-1, 2));
        // Appending one character at a time fires the watcher per keystroke; the third decimal, 5,
        // is refused.
        for (char typed : "12.345".toCharArray()) edit.append(String.valueOf(typed));
        assertEquals("12.34", edit.getText().toString());
    }
}
