package com.telrevo.wuhan.framework.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.telrevo.wuhan.R;
import com.telrevo.wuhan.business.myinterface.Toupiaointerfacess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TijiaotoupiaoTest {

    private int mark(Tijiaotoupiao view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void choosingARatingMarksItAndCallsBack() {
        final StringBuilder chosen = new StringBuilder();
        Tijiaotoupiao view = new Tijiaotoupiao(RuntimeEnvironment.getApplication(), new Toupiaointerfacess() {
            public void oneclick() { chosen.append(1); }
            public void twoclick() { chosen.append(2); }
            public void thereclick() { chosen.append(3); }
        });
        view.findViewById(R.id.one).performClick();
        view.findViewById(R.id.there).performClick();
        assertEquals("13", chosen.toString());
        assertEquals(R.mipmap.radio, mark(view, R.id.imageone));
        assertEquals(R.mipmap.radio_check, mark(view, R.id.imagethere));
    }
}
