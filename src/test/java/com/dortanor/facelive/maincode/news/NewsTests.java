package com.dortanor.facelive.maincode.news;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.MainActivity;
import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import backend.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the messages tests: the messages tab of a new MainActivity, the rows of a list, and
 * calls to the server as another user's app would make them.
 */
public final class NewsTests {
    private NewsTests() {
    }

    /** MainActivity on its messages tab, once the conversation list has arrived. */
    public static NewsFragment newsTab() {
        return newsTab(Robolectric.buildActivity(MainActivity.class));
    }

    public static NewsFragment newsTab(ActivityController<MainActivity> controller) {
        MainActivity main = controller.setup().get();
        main.findViewById(R.id.tab_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                NewsFragment news = (NewsFragment) f;
                TestSupport.waitFor(() -> list(news).getAdapter().getItemCount() > 0);
                // the tab asks twice (lazyLoad and onResume): the later answer lands before the test
                // goes on, else it may put back a count that a tap has just read
                long settled = System.currentTimeMillis() + 500;
                TestSupport.waitFor(() -> System.currentTimeMillis() > settled);
                return news;
            }
        }
        throw new AssertionError("no messages tab");
    }

    public static RecyclerView list(NewsFragment news) {
        return news.getView().findViewById(R.id.recyclerView);
    }

    /** The row at this position, bound to its item (the list is laid out first). */
    public static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Measures and lays out the view on a phone-sized area now (no frame needs to pass). */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A request with this user's token, as that user's app sends it (form: name, value, ...); the JSON answer. */
    public static String call(Server server, String token, String method, String path, String... form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", token);
        if (method.equals("POST")) {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
