/*
 * Robolectric test of UtilFit, which sizes grid images from the screen width and a column count.
 * It checks both the returned width and height and the layout params set on an ImageView. The mdpi
 * qualifier makes 1dp equal one pixel, so the expected values are plain dp.
 */
package com.telrevo.wuhan.support.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.telrevo.wuhan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class UtilFitTest {

    private final UtilFit fit = new UtilFit(RuntimeEnvironment.getApplication());

    // 宽高比取自两个 dimen：grid_padding_left 10dp 宽、padding_4 4dp 高；屏宽 360，两侧边距各 10，列间距 5
    @Test
    public void columnsShareTheScreenWidthAndKeepTheRatio() {
        assertArrayEquals(new int[]{340, 136}, fit.getImageWidthAndHeight(R.dimen.grid_padding_left, R.dimen.padding_4, UtilFit.COLUMN_1));
        // Worked numbers: one column is 360 − 2×10 = 340 wide and 340×4/10 = 136 high; two columns
        // are (340 − 5)/2 = 167.5, expected as 168, with a height of 67.
        assertArrayEquals(new int[]{168, 67}, fit.getImageWidthAndHeight(R.dimen.grid_padding_left, R.dimen.padding_4, UtilFit.COLUMN_2));

        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        // Params are set first and read back after the call; three columns give (340 − 2×5)/3 =
        // 110 wide and 110×4/10 = 44 high.
        image.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        fit.setImageParams3Column(image, R.dimen.grid_padding_left, R.dimen.padding_4);
        assertEquals(110, image.getLayoutParams().width);
        assertEquals(44, image.getLayoutParams().height);
    }
}
