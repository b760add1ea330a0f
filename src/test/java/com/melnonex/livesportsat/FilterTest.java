/*
 * Robolectric tests of the criteria filter dialog, which opens from the toolbar filter action, and
 * of the multiple-choice adapter behind its pages. The first test serves three games over two
 * days, ticks one satellite and validates. It then checks that the games pager shrinks to the one
 * matching day and game. It then switches select-all on and off on the second page and validates
 * again, showing that with nothing ticked both days come back. The second test drives the adapter
 * directly to show that a tick belongs to a position, not to a reused row view.
 */
package com.melnonex.livesportsat;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melnonex.livesportsat.ui.MainActivity;
import com.melnonex.livesportsat.ui.adapter.BasePagerAdapter;
import com.melnonex.livesportsat.ui.adapter.MultipleChoiceRecyclerAdapter;
import com.melnonex.livesportsat.ui.fragment.CriteriaFragment;
import com.melnonex.livesportsat.ui.view.ChoiceItemView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.melnonex.livesportsat.AppFixture.dayKey;
import static com.melnonex.livesportsat.AppFixture.game;
import static com.melnonex.livesportsat.AppFixture.page;
import static com.melnonex.livesportsat.AppFixture.row;
import static com.melnonex.livesportsat.AppFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    @Test
    public void validatingKeepsTheGamesMatchingAnyTickedValueAndNothingTickedShowsAll() throws Exception {
        // Today's key holds France on Eutelsat 7A and Morocco on Nilesat 201, and tomorrow's holds
        // Italy on Hotbird, so filtering by one satellite can drop a whole day.
        AppFixture.serve("{\"football\":{\"" + dayKey(0) + "\":{"
                + "\"a\":" + game("France v Spain", "france", "2026-12-12T20:00:00Z", "Eutelsat 7A", "Free To Air") + ","
                + "\"b\":" + game("Morocco v Egypt", "morocco", "2026-12-12T17:00:00Z", "Nilesat 201", "Conax") + "},\""
                + dayKey(1) + "\":{\"a\":" + game("Italy v Chile", "italy", "2026-12-13T21:00:00Z", "Hotbird", "Free To Air") + "}}}");
        MainActivity activity = AppFixture.start("GMT+00:00");

        CriteriaFragment dialog = openCriteria(activity);
        View criteria = dialog.getView();
        SmartTabLayout tabs = (SmartTabLayout) criteria.findViewById(R.id.viewpagertab);
        // Tab index 2 is the country page, and choicePage(criteria, 2) below reads the same index
        // from the pager adapter.
        assertEquals("Country", ((TextView) tabs.getTabAt(2)).getText().toString());
        View countries = choicePage(criteria, 2);
        // The first country row is expected to be France, with its flag image visible and given a
        // background.
        View country = ((RecyclerView) countries.findViewById(R.id.game_recycler_view)).getChildAt(0);
        assertEquals("France", text(country, R.id.textview));
        assertEquals(View.VISIBLE, country.findViewById(R.id.imageView).getVisibility());
        assertNotNull(country.findViewById(R.id.imageView).getBackground());

        // Row 2 of the satellite page is Nilesat 201, which only Morocco v Egypt carries, so
        // ticking it should leave one game on one day.
        RecyclerView satellites = (RecyclerView) choicePage(criteria, 0).findViewById(R.id.game_recycler_view);
        assertEquals("Nilesat 201", text(satellites.getChildAt(2), R.id.textview));
        satellites.getChildAt(2).findViewById(R.id.checkbox).performClick();
        criteria.findViewById(R.id.choice_validate).performClick();
        // Idling lets the dismissal and the pager refresh run before the checks.
        AppFixture.idle();
        // Validating dismisses the dialog, and the game tab keeps one day page with only Morocco,
        // since tomorrow's Italy game is on Hotbird.
        assertFalse(dialog.isAdded());
        View gameTab = activity.findViewById(R.id.root);
        assertEquals(1, ((ViewPager) gameTab.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(1, ((RecyclerView) page(gameTab, 0).findViewById(R.id.game_recycler_view)).getAdapter().getItemCount());
        assertEquals("Morocco", text(row(page(gameTab, 0), 0), R.id.first_team_name));

        // The dialog is reopened, so criteria now points at the new fragment's view.
        criteria = openCriteria(activity).getView();
        // R.id.checkBox, with a capital B, is the page's select-all box, unlike the per-row
        // R.id.checkbox.
        CheckBox selectAll = (CheckBox) choicePage(criteria, 1).findViewById(R.id.checkBox);
        selectAll.performClick();
        AppFixture.idle();
        // After one click, row 1 of page 1 is ticked, so select-all ticks rows. The second click
        // unticks them all, and validating with nothing ticked restores both days and both of
        // today's games.
        assertTrue(((CheckBox) ((RecyclerView) choicePage(criteria, 1).findViewById(R.id.game_recycler_view)).getChildAt(1).findViewById(R.id.checkbox)).isChecked());
        selectAll.performClick();
        criteria.findViewById(R.id.choice_validate).performClick();
        AppFixture.idle();
        assertEquals(2, ((ViewPager) gameTab.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) page(gameTab, 0).findViewById(R.id.game_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aTickedValueStaysTickedWhenItsRowIsRecycled() {
        // One holder is bound to position 0, then 1, then 0 again, as a RecyclerView does when it
        // reuses a row view.
        MultipleChoiceRecyclerAdapter adapter = new MultipleChoiceRecyclerAdapter(Arrays.asList("Astra", "Hotbird"), 0);
        MultipleChoiceRecyclerAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        ChoiceItemView row = (ChoiceItemView) holder.itemView;
        adapter.onBindViewHolder(holder, 0);
        // The tick is made on the view itself. Binding position 1 must clear it and rebinding 0
        // must restore it, so the adapter has to keep checked state apart from the view.
        row.setChecked(true);
        adapter.onBindViewHolder(holder, 1);
        assertFalse(row.isChecked());
        adapter.onBindViewHolder(holder, 0);
        assertTrue(row.isChecked());
        // getCheckedString holds only Astra, the value at the ticked position.
        assertEquals(Arrays.asList("Astra"), Arrays.asList(adapter.getCheckedString().toArray()));
    }

    /**
     * Fires the toolbar's filter menu item as a tap would, idles so the dialog fragment gets
     * added, and returns that fragment.
     */
    private static CriteriaFragment openCriteria(MainActivity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_filter, 0);
        AppFixture.idle();
        return AppFixture.find(activity, CriteriaFragment.class);
    }

    /**
     * Returns the root view of the fragment at index in the dialog's pager.
     * BasePagerAdapter.getItem hands back the fragment, whose view must already exist.
     */
    private static View choicePage(View criteria, int index) {
        ViewPager viewPager = (ViewPager) criteria.findViewById(R.id.viewpager);
        return ((BasePagerAdapter) viewPager.getAdapter()).getItem(index).getView();
    }
}
