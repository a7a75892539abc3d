/*
 * Robolectric tests that send requests through ChatSender's three entry points (sendChatMessage,
 * sendJson and sendText) to BackendServer, then check which callback methods ran and with what
 * values. Each test signs in first using a plain Activity and closes leftover windows afterwards.
 * The send helper turns the asynchronous callback into a returned Reply by waiting until one of
 * its methods has run.
 */
package com.my.aihhy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.my.aihhy.TestSupport;
import com.my.aihhy.network.bean.ChatInfo;
import com.my.aihhy.utils.GsonUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The three reply envelopes of ChatSender against the backend stand-in, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class ChatSenderTest {
    private Activity activity;

    @Before
    public void signIn() {
        // A bare Activity serves as the context passed to login and to every ChatSender call.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.login(activity);
    }

    @After
    public void closeWindows() {
        TestSupport.closeWindows();
    }

    @Test
    public void chatEnvelopeGivesTheTextAndBlocksAFlaggedTextOnItsResend() throws Exception {
        Reply ok = send(r -> ChatSender.sendChatMessage(activity, "1005", "{\"content\":\"春天的花园\"}", 0, r));
        ChatInfo info = GsonUtils.jsonToBean(ok.success, ChatInfo.class);
        assertEquals(200, info.code);
        assertTrue(info.data.results.get(0).contains("春天的花园"));

        String flagged = "{\"content\":\"赌博的危害\"}";
        Reply banned = send(r -> ChatSender.sendChatMessage(activity, "1005", flagged, 0, r));
        assertTrue(GsonUtils.jsonToBean(banned.success, ChatInfo.class).message.contains("illegalTexts"));
        // Records how many 1005 requests the backend has received so far, so the final assert can
        // show that the blocked resend added none.
        int sent = TestSupport.backend().received("1005").size();
        Thread.sleep(850); // past the 800 ms duplicate guard
        Reply again = send(r -> ChatSender.sendChatMessage(activity, "1005", flagged, 0, r));
        // The blocked resend ends in onFailed with an empty message plus a toast, without reaching
        // the backend.
        assertEquals("", again.failed);
        assertEquals("请调整文案后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, TestSupport.backend().received("1005").size());
    }

    @Test
    public void chatEnvelopeReportsAnUnreachableBackendAfterItsRetries() throws Exception {
        String backend = System.getProperty("aihhy.backend");
        int port;
        // Binding port 0 lets the system pick a free port; the try block closes the socket at
        // once, releasing that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("aihhy.backend", "http://127.0.0.1:" + port); // nothing listens there now
        try {
            Reply failed = send(r -> ChatSender.sendChatMessage(activity, "1005", "{\"content\":\"秋天的田野\"}", 0, r));
            assertEquals("-1", failed.code);
        } finally {
            // Restored in finally so that later tests reach BackendServer again even if the
            // assertion above fails.
            System.setProperty("aihhy.backend", backend);
        }
    }

    @Test
    public void jsonEnvelopeNeedsStatusZero() throws Exception {
        Reply ok = send(r -> ChatSender.sendJson(activity, "1209", "{\"authtype\":\"SMS\",\"authname\":\"13800000000\"}", r));
        // A filled-in authname gets onSuccess with JSON holding a non-empty userid. The empty
        // authname below gets onFailed with the login-failed text and leaves success null.
        assertFalse(new JSONObject(ok.success).getString("userid").isEmpty());

        Reply refused = send(r -> ChatSender.sendJson(activity, "1209", "{\"authtype\":\"SMS\",\"authname\":\"\"}", r));
        assertNull(refused.success);
        assertEquals("登录失败", refused.failed);
    }

    @Test
    public void textEnvelopeGivesDataAndRefusesSensitiveText() throws Exception {
        // The 1201 reply supplies the token that every 1202 request below carries.
        String token = send(r -> ChatSender.sendText(activity, "1201", "{\"type\":\"summary\"}", r)).success;
        Reply ok = send(r -> ChatSender.sendText(activity, "1202",
                "{\"token\":\"" + token + "\",\"content\":\"今天下雨了。我们在家读书。\"}", r));
        assertFalse(new JSONObject(ok.success).getString("summary").isEmpty());

        Reply flagged = send(r -> ChatSender.sendText(activity, "1202",
                "{\"token\":\"" + token + "\",\"content\":\"赌博的危害\"}", r));
        // These two asserts pass only if both onFailed (with the sensitive-word message) and
        // onError (with code 200) ran for this one request.
        assertEquals("内容包含敏感词，文本检测不通过！", flagged.failed);
        assertEquals("200", flagged.code);

        Reply missing = send(r -> ChatSender.sendText(activity, "1202", "{\"token\":\"" + token + "\"}", r));
        assertEquals("400", missing.code);
    }

    private static Reply send(java.util.function.Consumer<Reply> request) {
        Reply reply = new Reply();
        request.accept(reply);
        // Polls the main looper until any callback method has set done. A request that triggers
        // none fails after the 20 s limit of waitUntil.
        TestSupport.waitUntil(() -> reply.done);
        return reply;
    }

    /**
     * Keeps the last value passed to each callback. done is volatile because it may be set on
     * another thread while waitUntil polls on the test thread.
     */
    private static final class Reply extends ApiCallback.ResponseCallback {
        volatile boolean done;
        /**
         * A field left null means that callback was never called.
         */
        String success, failed, code;

        @Override
        public void onSuccess(String result) {
            success = result;
            done = true;
        }

        @Override
        public void onFailed(String msg) {
            failed = msg;
            done = true;
        }

        @Override
        public void onError(String code, String msg) {
            this.code = code;
            done = true;
        }
    }
}
