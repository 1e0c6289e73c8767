/*
 * Runs one private conversation end to end against the test server, using two logins. 小明's first
 * message is posted over HTTP the way his app would send it. 小红 then opens the conversation from
 * her messages tab, checks that blanks are not sent, and sends text with an emoji from the panel.
 * The session then switches back to 小明, and his view of the same conversation is checked with the
 * sides swapped. openChat builds each chat screen from the intent that a row tap started.
 */
package com.dortanor.facelive.maincode.news.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.R;
import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.news.NewsFragment;
import com.dortanor.facelive.maincode.news.NewsTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Server;
import backend.Store;

import static com.dortanor.facelive.maincode.news.NewsTests.row;
import static com.dortanor.facelive.maincode.news.NewsTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Two accounts exchange private messages (text and emoji), each seeing the other's; an empty
 * message is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void twoAccountsExchangeMessages() throws Exception {
        Server server = TestSupport.server();
        Store.User ming = TestSession.login(server, "13800000031", "小明");
        // The token is saved before 小红 logs in, because her login changes Constants.TOKEN.
        String mingToken = Constants.TOKEN;
        Store.User hong = TestSession.login(server, "13800000032", "小红");
        NewsTests.call(server, mingToken, "POST", "/live/message/post", "account_id", hong.id + "", "content", "你好");

        // 小红 opens 小明's conversation and sees his message on the left
        ChatActivity chat = openChat("小明");
        RecyclerView messages = chat.findViewById(R.id.rv_chat_list);
        TestSupport.waitFor(() -> messages.getAdapter().getItemCount() == 1);
        assertEquals("你好", text(row(messages, 0), R.id.leftTxt));
        // An incoming message fills the left bubble and hides the right one.
        assertEquals(View.GONE, row(messages, 0).findViewById(R.id.rightLin).getVisibility());

        // blanks are not sent
        EditText input = chat.findViewById(R.id.et_content);
        input.setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        // Idling the looper lets any work the send click posted run before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.getAdapter().getItemCount());

        // text plus the first emoji of the emoji panel
        input.setText("你好呀");
        // The caret goes after the third character, the end of the text, so the emoji is inserted
        // after the text.
        input.setSelection(3);
        chat.findViewById(R.id.ivEmo).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.rlEmotion).getVisibility());
        // The emoji pager creates its pages only once it is measured, so the whole window is laid
        // out before child 0 is read.
        NewsTests.layout(chat.getWindow().getDecorView());
        RecyclerView emojiPage = (RecyclerView) ((androidx.viewpager.widget.ViewPager) chat.findViewById(R.id.vp_emoji)).getChildAt(0);
        row(emojiPage, 0).performClick();
        assertEquals("你好呀\uD83D\uDE00", input.getText().toString());
        chat.findViewById(R.id.btn_send).performClick();
        // Sending clears the input at once and adds the message on the right, marked 发送中 until the
        // server answers.
        assertEquals("", input.getText().toString());
        assertEquals("你好呀\uD83D\uDE00", text(row(messages, 1), R.id.rightTxt));
        assertEquals("发送中", text(row(messages, 1), R.id.statusTxt));
        // The status text becomes empty once the send is confirmed.
        TestSupport.waitFor(() -> text(row(messages, 1), R.id.statusTxt).isEmpty());

        // 小明 sees 小红's answer in his conversation with her
        TestSession.loginAs(server, ming);
        ChatActivity his = openChat("小红");
        RecyclerView hisMessages = his.findViewById(R.id.rv_chat_list);
        TestSupport.waitFor(() -> hisMessages.getAdapter().getItemCount() == 2);
        // From 小明's side his own 你好 is on the right and her reply is on the left.
        assertEquals("你好", text(row(hisMessages, 0), R.id.rightTxt));
        assertEquals("你好呀\uD83D\uDE00", text(row(hisMessages, 1), R.id.leftTxt));
    }

    /** Taps the conversation row with this name on the messages tab and opens the chat it starts. */
    private static ChatActivity openChat(String name) {
        NewsFragment news = NewsTests.newsTab();
        RecyclerView list = NewsTests.list(news);
        // Every row is scanned and the last match is kept. If no row has the name, position stays
        // -1 and the assertion below fails.
        int position = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(row(list, i), R.id.nameTxt).equals(name)) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        row(list, position).performClick();
        Intent intent = shadowOf(news.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }
}
