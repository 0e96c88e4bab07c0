/*
 * Opens a forum topic as a store notice with objType 9001 would, passing the notice's objID and
 * objType as extras. The header is then checked against the server topic with that tID. A reply
 * sent while signed out must end in the login toast. After signing in as the first server user, a
 * fresh screen must accept the reply, list it under the user's name, raise the count to 1 and
 * clear the input. The finally block removes every comment whose bID is topic: plus the tID.
 */
package com.obvelix.NovelReader.UI.Activity.StackActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Data;
import server.StubServer;

/** A forum topic, opened from a store notice of OBJTYPE 9001, and a reply to it. */
public class ForumTest extends AppTestBase {

    /** As ManFragment's notice marquee opens it: tID = OBJID, type = OBJTYPE. */
    private ForumActivity open(Map<String, String> notice) {
        Intent intent = new Intent(context, ForumActivity.class).putExtra("tID", notice.get("objID")).putExtra("type", notice.get("objType"));
        return Robolectric.buildActivity(ForumActivity.class, intent).setup().get();
    }

    private static String text(ForumActivity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void topicShowsAndTakesAReply() throws Exception {
        Data d = StubServer.data();
        Map<String, String> notice = d.notices.stream().filter(n -> n.get("objType").equals("9001")).findFirst().get();
        Map<String, String> topic = d.topics.stream().filter(t -> t.get("tID").equals(notice.get("objID"))).findFirst().get();
        try {
            ForumActivity out = open(notice);
            assertTrue(idleUntil(10, () -> text(out, R.id.forum_detail_head_title).equals(topic.get("tName"))));
            assertEquals(topic.get("sName"), text(out, R.id.tv_detail_head_name));
            assertEquals(topic.get("content"), text(out, R.id.forum_detail_head_context));
            // The header shows only the first 16 characters of the topic's time.
            assertEquals(topic.get("time").substring(0, 16), text(out, R.id.tv_detail_head_time));
            // Starts at 0, and the signed-out attempt must not change it, since after one
            // signed-in reply the count reads 1.
            assertEquals("回复 0", text(out, R.id.forum_detail_head_return));
            ((EditText) out.findViewById(R.id.et_forum)).setText("推荐《星河剑主》");
            out.findViewById(R.id.tv_forum_send).performClick();
            assertTrue(idleUntil(10, () -> "登录失效，请重新登录".equals(ShadowToast.getTextOfLatestToast())));

            Data.User u = signIn(d.users.get(0).uID);
            ForumActivity forum = open(notice);
            // Waits for the new screen's input to be empty and enabled before typing into it.
            assertTrue(idleUntil(10, () -> text(forum, R.id.et_forum).isEmpty() && forum.findViewById(R.id.et_forum).isEnabled()));
            ((EditText) forum.findViewById(R.id.et_forum)).setText("推荐《星河剑主》");
            forum.findViewById(R.id.tv_forum_send).performClick();
            assertTrue(idleUntil(10, () -> "发表成功".equals(ShadowToast.getTextOfLatestToast())));
            ListView posts = forum.findViewById(R.id.lv_forum);
            assertTrue(idleUntil(10, () -> texts(posts).contains(u.uName + "\n") && texts(posts).contains("推荐《星河剑主》")));
            assertEquals("回复 1", text(forum, R.id.forum_detail_head_return));
            assertEquals("", text(forum, R.id.et_forum));
        } finally {
            // Replies are stored among the server comments with bID topic: plus the tID, which is
            // how they are found and removed here.
            d.comments.removeIf(c -> c.bID.equals("topic:" + topic.get("tID")));
        }
    }
}
