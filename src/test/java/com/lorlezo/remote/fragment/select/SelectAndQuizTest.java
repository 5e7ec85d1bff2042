/*
 * Exercises the single- and multi-select example screens and the paged add-channel quiz through
 * real clicks under Robolectric. Selection is read back as the title text colour of each row,
 * compared with colours resolved from theme attributes. The quiz result is read from the finished
 * activity's result intent. A Phone with a saved webOS TV is created before each test and closed
 * after it.
 */
package com.lorlezo.remote.fragment.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.Phone;
import com.lorlezo.remote.activity.channels.AddChannelActivity;
import com.lorlezo.remote.activity.select.example.MultiselectActivity;
import com.lorlezo.remote.activity.select.example.SingleSelectActivity;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.model.Channel;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.view.toolbar.button.MenuButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The select examples and the paged quiz, through the add-channel screen that is built on it.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAndQuizTest {

    private Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        phone.saveTv(TvPlatform.LG_TV_WEBOS, false);
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    /**
     * Reads the title colour of the laid-out child at this index, so it works only for rows the
     * RecyclerView has actually laid out.
     */
    private static int color(RecyclerView rows, int position) {
        return ((TextView) rows.getChildAt(position).findViewById(R.id.tv_title)).getCurrentTextColor();
    }

    @Test
    public void selectExamplesOpenAndSelect() throws Exception {
        Activity multi = phone.start(MultiselectActivity.class, new Intent());
        RecyclerView rows = multi.findViewById(R.id.rv_selects);
        // The example list holds ten items; rows 0 and 2 get selected below, and row 1 stays
        // unselected.
        assertEquals(10, rows.getAdapter().getItemCount());
        // Selected rows use colorContent100 and unselected ones colorContent50, both resolved
        // against this activity's theme, so the check holds whichever theme is in force.
        int selected = Colors.resolveThemeColor(R.attr.colorContent100, multi);
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        phone.run();
        assertEquals(selected, color(rows, 0));
        assertEquals(selected, color(rows, 2));
        assertEquals(Colors.resolveThemeColor(R.attr.colorContent50, multi), color(rows, 1));
        // A second click on row 2 deselects it, so multi-select toggles a row rather than only
        // adding it.
        rows.getChildAt(2).performClick();
        phone.run();
        assertFalse(color(rows, 2) == selected);
        // The toolbar's MenuButton is found by type and closes the multi-select screen.
        Phone.find(multi.findViewById(R.id.vg_toolbar), MenuButton.class).performClick();
        assertTrue(multi.isFinishing());

        Activity single = phone.start(SingleSelectActivity.class, new Intent());
        RecyclerView items = single.findViewById(R.id.rv_selects);
        // Single select finishes on the first pick, with no confirm step.
        items.getChildAt(3).performClick();
        assertTrue(single.isFinishing());
    }

    @Test
    public void quizPagesAnswerInTurnAndBackGoesToThePage() throws Exception {
        Activity quiz = phone.start(AddChannelActivity.class, new Intent());
        MenuButton next = Phone.find(quiz.findViewById(R.id.vg_toolbar), MenuButton.class);
        ViewPager pages = quiz.findViewById(R.id.vp_pager);
        // Next starts disabled; pressing 1 then 2 on the first page lets it move the pager to page
        // 1.
        assertFalse(next.isEnabled());
        quiz.findViewById(R.id.btn_num_1).performClick();
        phone.run();
        quiz.findViewById(R.id.btn_num_2).performClick();
        phone.run();
        next.performClick();
        phone.run();
        assertEquals(1, pages.getCurrentItem());

        // Back first clears the page's text; the quiz stays open
        EditText name = pages.getChildAt(1).findViewById(R.id.et_text);
        // The name field is taken from the pager's child at index 1, which relies on the pager's
        // children matching its pages in order.
        name.setText("News");
        quiz.onBackPressed();
        assertEquals("", name.getText().toString());
        assertFalse(quiz.isFinishing());

        // On the last page, Next finishes the quiz; the result Channel takes its name from the
        // typed text and group 12 from the digits 1 then 2 pressed on the first page.
        name.setText("News");
        phone.run();
        next.performClick();
        assertTrue(quiz.isFinishing());
        Channel channel = shadowOf(quiz).getResultIntent().getParcelableExtra("channel");
        assertEquals("News", channel.getName());
        assertEquals(12, channel.getGroup());
    }
}
