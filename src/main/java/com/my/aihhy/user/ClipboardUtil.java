/*
 * Wraps the system clipboard behind one lazily created instance. It reads the first clip item as a
 * string and writes plain text, optionally followed by a toast.
 */
package com.my.aihhy.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.my.aihhy.BaseApplication;
import com.my.baseutils.BaseUtils;

public class ClipboardUtil {
    private static ClipboardUtil instance;

    private Context context;

    ClipboardManager clipboardManager;

    /**
     * The context passed on the first getInstance call is kept. Contexts passed on later calls are
     * ignored.
     */
    private ClipboardUtil(Context context) {
        this.context = context;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardUtil.class) {
                // Rechecked inside the lock, so a thread that waited on the lock does not build a
                // second instance.
                if (instance == null) {
                    instance = new ClipboardUtil(context);
                }
            }
        }
        return instance;
    }


    /***
    * 获取剪贴板文本内容
    */
    public String getText() {
        // Returns null when the clipboard holds no clip.
        if (!clipboardManager.hasPrimaryClip()) return null;
        ClipData data = clipboardManager.getPrimaryClip();
        // Only the first item supplies the returned text.
        ClipData.Item item = data.getItemAt(0);
        String str = null;
        for (int i = 0, count = data.getItemCount(); i < count; i++) {
            data.getItemAt(i);
        }
        // getText is null for an item holding only a URI or an intent; in that case null is
        // returned.
        CharSequence text = item.getText();
        if (text != null) {
            str = text.toString();
        }
        return str;
    }

    /**
     * 复制文本到剪切板
     **/
    public void copyWithToast(String content) {
        // Writes through the application's clipboard service rather than the cached manager, but
        // shows the toast with the stored context.
        ClipboardManager cmb = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
        BaseUtils.ToastUtils.show(context, "复制成功");
    }

    public void copy(String content) {
        // The same plain-text write as copyWithToast, without a toast and using the cached
        // manager.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, content));
    }
}
