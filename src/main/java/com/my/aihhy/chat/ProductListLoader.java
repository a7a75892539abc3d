/*
 * Fetches the list of chargeable products on a background thread and reports it through
 * ProductListCallback. loadProducts starts a new thread that sends request code "1041" with an
 * empty body through ChatSender.sendJson. A successful reply is parsed with Gson into Data, and
 * its product list is handed to the caller; send failures and thrown exceptions become onFailed
 * calls.
 */
package com.my.aihhy.chat;

import android.content.Context;

import com.google.gson.Gson;
import com.my.aihhy.R;
import com.my.aihhy.manager.bean.ChargeInfo;
import com.my.aihhy.network.bean.Data;

import java.util.List;

public class ProductListLoader {
    Context context;
    public interface ProductListCallback {
        void onFailed(String errMsg);
        void onProductsLoaded(List<ChargeInfo> products); // 查询成功！！
    }

    public ProductListLoader(Context context) {
        this.context = context;
    }

    public void loadProducts(final ProductListCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ChatSender.sendJson(context,"1041","", new ApiCallback.ResponseCallback() {
                        @Override
                        public void onFailed(String errMsg) {
                            callback.onFailed(errMsg);
                        }

                        @Override
                        public void onSuccess(String result) {
                            Data data = new Gson().fromJson(result,Data.class);
                            // Gson leaves a field null when the reply lacks it, so product can be
                            // null here, and it is passed on as is.
                            List<ChargeInfo> c = data.product;

                            callback.onProductsLoaded(c);
                        }
                    });
                }catch (Exception e){
                    // Any exception thrown while sending is reported as the localized network
                    // error string instead of the exception's own message.
                    callback.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }
}
