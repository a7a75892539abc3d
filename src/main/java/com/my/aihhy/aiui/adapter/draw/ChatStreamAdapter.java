/*
 * Shows a chat in a RecyclerView and types streamed assistant replies into the view one character
 * at a time. addContent queues each streamed chunk in contents. When no run is active, it scrolls
 * to the item and starts typeWrite on that item's AssistantHolder text view. The typing runnable
 * walks contents through contentIndex, rescheduling itself every TYPE_DELAY ms. When it reaches
 * the last queued chunk it clears typing, writes the shown text back into the item and calls
 * streamCallback. Text from the first ``` fence on is drawn as a green clickable span that copies
 * the code, and reset clears the queue and flags for a new reply.
 */
package com.my.aihhy.aiui.adapter.draw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.hwangjr.rxbus.RxBus;
import com.my.aihhy.AppHelpers;
import com.my.aihhy.R;
import com.my.aihhy.chat.ApiCallback;
import com.my.aihhy.event.MediaItem;
import com.my.aihhy.network.bean.StreamInfo;
import com.my.aihhy.user.ClipboardUtil;
import com.my.aihhy.user.UserManager;
import com.my.aihhy.utils.StringUtil;
import com.my.aihhy.utils.TextColorSizeHelper;
import com.my.aihhy.utils.TextColorSizeHelper.SpanInfo;

import common.log.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatStreamAdapter extends AiDrawBaseAdapter<StreamInfo> implements AppHelpers.HostCallback, AppHelpers.ActivityHelper {

    /**
     * View types returned by getItemViewType; any role other than user or assistant gets
     * TYPE_UNKNOWN, which onCreateViewHolder turns into a LoadingHolder.
     */
    private final static int TYPE_UNKNOWN = -1;       //未知类型
    private final static int TYPE_ASSISTANT = 0;      //助手
    private final static int TYPE_USER = 1;           //用户

    /**
     * Chunks in arrival order; only reset clears it, so contentIndex keeps pointing into it across
     * several typing runs.
     */
    private List<String> contents = new ArrayList<>();
    /**
     * Stays on the last typed chunk after a run ends, so the next run starts from that chunk.
     */
    private volatile int contentIndex = 0;     // 当前显示的内容的索引
    private volatile boolean typing = false;      // 当前是否正在打字
    /**
     * When true, addContent starts a new run even though contentIndex is past 0; reset sets it
     * back to true.
     */
    private volatile boolean scrollPending = false;      // 当前是否需要滚动
    /**
     * The chunk that a typing run ended on. The next run starts on that chunk again and passes it
     * over; a repeated chunk later in the queue is typed.
     */
    private String lastText = null;
    /**
     * Applies per character and between chunks, e.g. a 20-character chunk takes about 20 × 50 =
     * 1000 ms after the first delay.
     */
    public static final long TYPE_DELAY = 50;// 打字机效果的延迟时间，单位为毫秒
    /**
     * May be null; when set, onFinish is called once per run, after the last queued chunk is
     * typed.
     */
    private ApiCallback.StreamCallback streamCallback;


    public ChatStreamAdapter(@NonNull Context context) {
        super(context);
    }


    /**
     * Posted after every typed character and every skipped chunk, on the "refresh" tag, so
     * subscribers can follow the growing text.
     */
    private void postScrollBottom() {
        RxBus.get().post("refresh", new MediaItem("SCROLL_BOTTOM"));
    }

    /**
     * 实现效果，打字机
     *
     * @param position
     * @param textView
     */
    final synchronized void typeWrite(final int position, TextView textView) {
        // Only one typing runnable may be active; a call during a run returns without scheduling
        // anything.
        if (typing) {
            return;
        }
        typing = true;
        runDelayed(new Runnable() {
            int charIndex = 0;
            // Read when the runnable is created, so contents must already hold an entry at
            // contentIndex.
            String currentText = contents.get(contentIndex);

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // Empty chunks and the chunk that the last run ended on are passed over without
                // typing anything.
                if (StringUtil.isEmpty(currentText) || currentText.equals(lastText)) {
                    nextLine();
                    postScrollBottom();
                    return;
                }
                if (charIndex < currentText.length()) {
                    // The new text is built from what the view shows now plus one character, so
                    // the view itself carries the typed progress.
                    String content = textView.getText().toString() + currentText.charAt(charIndex);
                    int index = content.indexOf("```");
                    // A fence at position 0 gives index 0 and is not highlighted. With a single
                    // fence, last becomes the text end, so an open code block is coloured while it
                    // is typed.
                    if (index > 0) {
                        int last = content.lastIndexOf("```");
                        if (index == last) {
                            last = content.length();
                        }
                        List<SpanInfo> spans = new ArrayList<>();
                        // The span keeps the opening fence but not the closing one, e.g.
                        // "a```x```b" gives index 1, last 5 and code "```x".
                        String code = content.substring(index, last);
                        // Span text, 16dp size in pixels and green colour; tapping copies the
                        // code, opening fence included.
                        SpanInfo codeSpan = new SpanInfo(
                                code,
                                ScreenUtils.dp2px(getContext(), 16f),
                                Color.parseColor("#43B478"),
                                new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View view) {
                                        ClipboardUtil.getInstance(getContext()).copy(code);
                                        showToast("复制成功");
                                    }
                                },
                                false,
                                false
                        );
                        spans.add(codeSpan);
                        CharSequence spannable = TextColorSizeHelper.getTextSpan(getContext(), content, spans);
                        textView.setText(spannable);
                    } else {
                        textView.setText(content);
                    }
                    // Moves to the next character and reschedules this same runnable.
                    charIndex++;
                    runDelayed(this, TYPE_DELAY);  // 递归调用，延迟一段时间后再次执行

                } else {
                    // Remembers the finished chunk so the next run, which starts on it again,
                    // skips it instead of typing it twice.
                    lastText = currentText;
                    nextLine();
                }
                postScrollBottom();
            }

            private void nextLine() {
                //如果当前内容索引小于内容数组长度减1
                if (contentIndex < contents.size() - 1) {
                    contentIndex++;
                    charIndex = 0;
                    currentText = contents.get(contentIndex);
                    lastText = null;
                    runDelayed(this, TYPE_DELAY);
                } else {
                    typing = false;
                    // The list may have shrunk during the run; when the position still exists, the
                    // typed text is stored so a later bind shows it.
                    if (position < getItemCount()) {
                        getItem(position).setContent(textView.getText().toString());
                    }
                    if (streamCallback != null) {
                        streamCallback.onFinish();
                    }
                }
            }
        }, TYPE_DELAY);
    }

    @Override
    public int getItemViewType(int position) {
        // Roles are matched as exact, case-sensitive strings.
        StreamInfo message = getItem(position);
        if ("user".equals(message.getRole())) {
            return TYPE_USER;
        } else if ("assistant".equals(message.getRole())) {
            return TYPE_ASSISTANT;
        } else {
            return TYPE_UNKNOWN;
        }
    }

    public void setStreamCallback(ApiCallback.StreamCallback streamCallback) {
        this.streamCallback = streamCallback;
    }

    @Override
    @NonNull
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TYPE_ASSISTANT:
                return new AssistantHolder();
            case TYPE_USER:
                return new UserHolder();
            default:
                return new LoadingHolder();
        }
    }

    public boolean isTyping() {
        return typing;
    }


    /**
     * Every chunk is queued. A run is started only when none is active and this is the first chunk
     * or scrollPending is set. An active run picks up later chunks because nextLine rereads
     * contents.size().
     */
    public synchronized void addContent(String content, int position) {
        contents.add(content);
        if (!typing && (contentIndex == 0 || scrollPending)) {
            // The inner post is queued behind the scroll, so the item can be laid out before its
            // holder is looked up. If the holder is not an AssistantHolder, nothing starts and
            // typing stays false.
            getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    getRecyclerView().scrollToPosition(position);
                    getRecyclerView().post(new Runnable() {
                        @Override
                        public void run() {
                            RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(position);
                            if (holder instanceof AssistantHolder) {
                                AssistantHolder assistantHolder = (AssistantHolder) holder;
                                typeWrite(position, assistantHolder.contentView);
                            } else if (holder instanceof LoadingHolder) {
                                //加载
                            } else if (holder instanceof UserHolder) {
                                //用户消息
                            }
                        }
                    });
                }
            });
        }
    }

    public void setScrollPending(boolean scrollPending) {
        this.scrollPending = scrollPending;
    }

    /**
     * Setting true blocks new runs in typeWrite and addContent; setting false lets a new run start
     * even if an older runnable is still posted.
     */
    public void setTyping(boolean typing) {
        this.typing = typing;
    }

    @Override
    public void onReset() {
        // reset calls the same HostCallback onReset again before clearing the state.
        AppHelpers.HostCallback.super.onReset();
        reset();
    }

    public boolean isScrollPending() {
        return scrollPending;
    }

    public void reset() {
        // Drops the typing runnable still posted, so it types no more into the view or the item.
        AppHelpers.HostCallback.super.onReset();
        // After reset, each chunk that addContent gets while idle starts a run, until
        // setScrollPending(false) is called.
        contents.clear();
        contentIndex = 0;     // 当前显示的内容的索引
        typing = false;      // 当前是否正在打字
        scrollPending = true;      // 当前是否需要滚动
        lastText = null;
    }

    /**
     * 对话加载
     */
    final class LoadingHolder extends BaseHolder {
        /**
         * Shown for items whose role matches neither user nor assistant.
         */
        private final ImageView animView;
        private final AnimationDrawable drawable;

        private LoadingHolder() {
            super(R.layout.item_chat_letf_anim);
            animView = findViewById(R.id.anim_iv);
            // The cast requires the ImageView in item_chat_letf_anim to hold an AnimationDrawable.
            drawable = (AnimationDrawable) animView.getDrawable();
        }

        @Override
        public void bind(int position) {
            // Stopping and going back to frame 0 makes a recycled holder replay the animation from
            // its start.
            drawable.stop();
            drawable.selectDrawable(0);
            drawable.start();
        }
    }

    /**
     * 用户消息的ui
     */
    final class UserHolder extends BaseHolder {
        private final TextView contentView;
        private final ImageView headView;

        private UserHolder() {
            super(R.layout.item_chat_right);
            contentView = findViewById(R.id.content_tv);
            headView = findViewById(R.id.head_iv);
        }

        @Override
        public void bind(int position) {
            StreamInfo message = getItem(position);
            contentView.setText(message.getContent());
            // The avatar comes from the UserManager singleton, not from the message; the gray icon
            // is the placeholder while loading.
            Glide.with(getContext()).load(UserManager.getInstance().avatar).placeholder(R.mipmap.icon_head_gray).into(headView);
        }
    }

    /**
     * 内容的ui
     */
    final class AssistantHolder extends BaseHolder {
        /**
         * Left package-visible so addContent can pass it to typeWrite.
         */
        final TextView contentView;


        private AssistantHolder() {
            super(R.layout.item_chat_letf);
            contentView = findViewById(R.id.content_tv);
        }

        @Override
        public void bind(int position) {
            StreamInfo message = getItem(position);
            // Unlike the typed text, bind strips every fence, e.g. "see ```x```" gives index 4,
            // last 8, code "x" and shown text "see x". With more than two fences, the span covers
            // everything from the first fence to the last.
            int index = message.getContent().indexOf("```");
            if (index > 0) {
                List<SpanInfo> spans = new ArrayList<>();
                int last = message.getContent().lastIndexOf("```");
                if (index == last) {
                    last = message.getContent().length();
                }
                String code = message.getContent().substring(index, last).replaceAll("```", "");
                SpanInfo codeSpan = new SpanInfo(
                        code,
                        ScreenUtils.dp2px(getContext(), 16f),
                        Color.parseColor("#43B478"),
                        new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                LogUtils.d("dddd");
                                ClipboardUtil.getInstance(getContext()).copy(code);
                                showToast("复制成功");
                            }
                        },
                        false,
                        false
                );
                spans.add(codeSpan);
                CharSequence spannable = TextColorSizeHelper.getTextSpan(getContext(), message.getContent().replaceAll("```", ""), spans);
                contentView.setText(spannable);
                // Needed so the ClickableSpan gets taps and the copy action fires.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                contentView.setText(message.getContent());
            }
            LogUtils.d(message.getContent());
        }

    }

}
