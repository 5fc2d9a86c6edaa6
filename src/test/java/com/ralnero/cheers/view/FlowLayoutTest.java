/*
 * Checks FlowLayout's row wrapping: at an exact width of 100, three 40-wide children of heights
 * 20, 30 and 40 are expected to put two on the first row and wrap the third.
 */
package com.ralnero.cheers.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    @Test
    public void childThatDoesNotFitStartsANewRow() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication(), null);
        View[] children = new View[3];
        for (int i = 0; i < children.length; i++) {
            children[i] = new View(RuntimeEnvironment.getApplication());
            layout.addView(children[i], new ViewGroup.MarginLayoutParams(40, 20 + i * 10));
        }
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        // Two children take 40 + 40 = 80 of 100, and a third would need 120, so row one is 30 tall
        // (its tallest child) and row two is 40.
        assertEquals(30 + 40, layout.getMeasuredHeight());
        assertEquals(40, children[1].getLeft());
        assertEquals(0, children[2].getLeft());
        assertEquals(30, children[2].getTop());
    }
}
