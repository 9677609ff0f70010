/*
 * Checks the industry screens against the feed: the industry list, an industry's text and
 * sub-pages, and the consultants button that lists an industry's consultants grouped under
 * headers. Each step reads the intent a screen started and opens the next screen with it.
 */
package com.zalroro.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalroro.mobile.FeedTest;
import com.zalroro.mobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class IndustriesTest extends FeedTest {

    @Test
    public void anIndustryOpensWithItsTextAndSubPages() {
        startApp();
        GroupsActivity groups = open(GroupsActivity.class, new Intent());
        ListView list = groups.findViewById(R.id.industryGroupsList);
        List<String> industries = rows(list.getAdapter(), R.id.industryHeader);
        assertEquals(9, industries.size());
        // Nine industries, with Financial Services at list position 1; that row is clicked below.
        assertEquals("Financial Services", industries.get(1));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        IndustryActivity industry = open(IndustryActivity.class, nextStarted(groups));

        assertEquals("Financial Services", ((TextView) industry.findViewById(R.id.industryHeader)).getText().toString());
        String text = page(industry, R.id.industryContent);
        assertTrue(text.contains("Banks, insurers and asset managers."));
        // The string hideMobile must not reach the WebView.
        assertFalse(text.contains("hideMobile"));
        LinearLayout subPages = industry.findViewById(R.id.industrySubpageList);
        // Two sub-pages, each a child view with its title in serviceHeader; the first one opens
        // the Banking page.
        assertEquals(2, subPages.getChildCount());
        assertEquals("Insurance", ((TextView) subPages.getChildAt(1).findViewById(R.id.serviceHeader)).getText().toString());

        subPages.getChildAt(0).performClick();
        IndustrySubPageActivity subPage = open(IndustrySubPageActivity.class, nextStarted(industry));
        assertEquals("Banking", ((TextView) subPage.findViewById(R.id.industrySubpageHeader)).getText().toString());
        assertTrue(page(subPage, R.id.industrySubpageContent).contains("Retail, private and investment banks."));
    }

    /** Each section header is followed by a region header, and each region header by its consultants. */
    @Test
    public void theConsultantsButtonListsThemUnderSectionAndRegionHeaders() {
        startApp();
        IndustryActivity industry = open(IndustryActivity.class, new Intent().putExtra("industryId", 202));
        industry.findViewById(R.id.consultantsButton).performClick();
        Intent intent = nextStarted(industry);
        // Industry 202 hands its type id 2 to the consultants screen.
        assertEquals(2, intent.getIntExtra("industryTypeId", 0));

        ConsultantsBySeniorityActivity screen = open(ConsultantsBySeniorityActivity.class, intent);
        LinearLayout list = screen.findViewById(R.id.consultantsList);
        List<String> shown = new ArrayList<String>();
        View anna = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = child.findViewById(R.id.consultantName);
            // Rows with a consultantName view are consultants; any other child is a header
            // TextView, recorded with a "# " prefix so the two kinds can be told apart.
            shown.add(name == null ? "# " + ((TextView) child).getText() : name.getText().toString());
            if (name != null && name.getText().toString().equals("Anna Weber")) {
                anna = child;
            }
        }
        // The first consultant stands under a region header only; every later group starts with a
        // section header, and the region header repeats under each one even when the region stays
        // Europe.
        assertEquals(Arrays.asList("# Europe", "Felix Hoffmann",
                "# Board of directors, Regional vice-presidents", "# Europe", "Anna Weber",
                "# Board of directors", "# Europe", "Chloe Martin",
                "# Business excellence, Governance committee", "# North America", "Emma Brown"), shown);

        anna.performClick();
        Intent detail = nextStarted(screen);
        assertEquals(ConsultantDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Clicking a consultant row opens the detail screen with that consultant's id, 11.
        assertEquals(11, detail.getIntExtra("consultantId", 0));
    }
}
