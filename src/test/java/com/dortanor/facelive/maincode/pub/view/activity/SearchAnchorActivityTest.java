/*
 * Drives SearchAnchorActivity against a test server seeded with users and lives, and checks
 * user-search paging, hint suggestions and the room genre. One live stays open and one is ended
 * through liveStat. Ten extra users share the 观众 prefix with the logged-in viewer, so a user
 * search for 观众 has eleven matches. Two helpers read a list's adapter count and submit a query
 * through the editor's done action. Every assertion on a list waits, since the rows arrive only
 * after the server answers.
 */
package com.dortanor.facelive.maincode.pub.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.maincode.personal.PersonalInformationActivity;
import com.dortanor.facelive.maincode.pub.Lives;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Server;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search users and rooms: hints while typing, results by genre and page (a hint or a genre
 * starts from the first page), opening a user or a live room.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAnchorActivityTest {

    /**
     * Reads the adapter's item count; the adapter must already be set, which it is once the
     * activity has been set up.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /**
     * Sets the text and then fires IME_ACTION_DONE on the field, so a full search runs; setting
     * the text alone brings up only the hint list.
     */
    private static void search(SearchAnchorActivity a, String text) {
        EditText et = a.findViewById(R.id.searchEt);
        et.setText(text);
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void searchWithHintsAndOpenAResult() {
        Server s = TestSupport.server();
        TestSession.login(s, "13800002200", "观众");
        Store.User wang = Lives.user(s, "13900002200", "主播小王");
        Store.User li = Lives.user(s, "13900002201", "主播小李");
        int live = Lives.openLive(s, wang, "小王的直播", "0", "0");
        int ended = Lives.openLive(s, li, "小李的直播", "0", "0");
        // Calling liveStat ends the second live, so the room search still lists it but opening it
        // gives 直播已结束.
        Lives.call(s, li, "GET", "/live/liveStat?live_id=" + ended);
        // Adds users 观众10 to 观众19; with the logged-in 观众 that makes eleven name matches, one more
        // than the first page of ten shows.
        for (int i = 10; i < 20; i++) {
            Lives.user(s, "139000022" + i, "观众" + i);
        }

        SearchAnchorActivity a = Robolectric.buildActivity(SearchAnchorActivity.class).setup().get();
        RecyclerView hints = a.findViewById(R.id.search_recyclerView);
        RecyclerView results = a.findViewById(R.id.recyclerView);
        // An empty query must change nothing visible: the genre bar stays hidden and no dialog
        // opens.
        search(a, "");
        assertEquals(View.GONE, a.findViewById(R.id.typeRel).getVisibility());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        search(a, "观众");
        TestSupport.waitFor(() -> count(results) == 10);
        // Scrolling far past the end asks for the next page, and idling lets that request and its
        // answer run, so the list grows to 10 + 1 = 11 rows.
        results.smoothScrollBy(0, 100000);
        Lives.idleFor(3000);
        TestSupport.waitFor(() -> count(results) == 11);

        ((EditText) a.findViewById(R.id.searchEt)).setText("主播");
        // Text set without the done action only fills the hint list; both anchors match 主播, so it
        // shows two hints.
        TestSupport.waitFor(() -> hints.getVisibility() == View.VISIBLE && count(hints) == 2);
        assertTrue(Lives.shows(Lives.row(hints, 0), "主播小王"));
        // Choosing a hint runs the search again from page one, so the eleven earlier rows are
        // replaced by a single row.
        Lives.row(hints, 0).performClick();
        TestSupport.waitFor(() -> count(results) == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.typeRel).getVisibility());
        Lives.row(results, 0).performClick();
        // The user row opens the profile screen and passes the user's id as account_id.
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalInformationActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(wang.id, profile.getIntExtra("account_id", 0));

        // Switching to the room genre searches again from page one; no room matches the current
        // text, so the empty view and the 没有数据 toast appear.
        a.findViewById(R.id.roomTxt).performClick();
        TestSupport.waitForToast("没有数据");
        assertEquals(View.VISIBLE, a.findViewById(R.id.null_dataLin).getVisibility());
        // Both live titles contain 的直播; the open live comes first, and its row shows its anchor's
        // id.
        search(a, "的直播");
        TestSupport.waitFor(() -> count(results) == 2);
        assertEquals(View.GONE, a.findViewById(R.id.null_dataLin).getVisibility());
        assertTrue(Lives.shows(Lives.row(results, 0), "" + wang.id));
        Lives.row(results, 0).performClick();
        // The watch screen starts only after an asynchronous step, so the test waits for the
        // intent instead of reading it at once.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent watch = shadowOf(a).getNextStartedActivity();
        assertEquals(WatchLiveActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals(live, watch.getIntExtra("live_id", 0));
        // The ended live gives the 直播已结束 toast instead.
        Lives.row(results, 1).performClick();
        TestSupport.waitForToast("直播已结束");
    }
}
