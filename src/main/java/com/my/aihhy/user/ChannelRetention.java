/*
 * Sends channel attribution events for the sales channel in AppConstants.appChannel. Each public
 * report method (retainByApp, activate, pay, register) picks that channel's private helper and the
 * code the channel uses for the event, and the helper hands the event to a fresh RetentionRequest.
 * A channel that matches no branch sends nothing. Only a successful retention report stores its
 * type through CommonSetting.setIsRetainFirst, and every failure is ignored. The six-argument
 * retainVivoAd passes a purchase on to Result.pay.
 */
package com.my.aihhy.user;

import android.app.Activity;

import com.my.aihhy.AppConstants;
import com.my.aihhy.BaseApplication;
import com.my.aihhy.chat.RetentionRequest;
import com.my.aihhy.user.pay.Result;
import com.my.aihhy.utils.CommonSetting;

import pay.PayClient;

/**
 * Channel attribution reports (retention, activation, registration, payment) sent through
 * RetentionRequest for the app's sales channel. retainVivoAdOnly(Activity).retainVivoAd(...) is the
 * second payment path: it pays like user.pay.Result, through the other payment channel.
 */
public class ChannelRetention {

    private static ChannelRetention instance = null;

    /**
     * These are the event codes retainVivo sends for the vivo channel; because the fields are
     * public and not final, changing them changes what later reports send.
     */
    public String registerType = "REGISTER";
    public String activateType = "ACTIVATION";
    public String payType = "PAY";


    /**
     * Used for the vivoad activation and registration events, which carry no data and a null type;
     * their codes 0 and 1 never match the retention check.
     */
    private void retainVivoAdOnly(String actionType) {

        retainVivoAd(actionType, null, null);

    }

    /**
     * Jlad codes as called here are 0 activation, 1 registration, 2 payment and 3 retention; only
     * a successful 3 stores type as the first-retention flag.
     */
    private void retainJlad(final String actionType, String data, final String type) {

        RetentionRequest retentionRequest = new RetentionRequest(BaseApplication.getInstance());

        retentionRequest.requestJlad(actionType, data, new RetentionRequest.RetentionCallback() {
            @Override
            public void onSuccess(String info) {

                if(actionType.equals("3")){
                    CommonSetting.instance().setIsRetainFirst(type);
                }

            }

            @Override
            public void onFailed(String info) {
            }
        });

    }

    /**
     * Oppo codes are 1 activation, 2 registration, 4 retention and 7 payment; so the success check
     * matches 4 here, not 3 as in the jlad, huawei and vivoad helpers.
     */
    private void retainOppo(final String actionType, String data, final String type) {

        RetentionRequest retentionRequest = new RetentionRequest(BaseApplication.getInstance());

        retentionRequest.requestOppo(actionType, data, new RetentionRequest.RetentionCallback() {
            @Override
            public void onSuccess(String info) {


                if(actionType.equals("4")){
                    CommonSetting.instance().setIsRetainFirst(type);
                }

            }

            @Override
            public void onFailed(String info) {
            }
        });

    }

    /**
     * Huawei codes are 1 activation, 7 registration, 3 retention and 4 payment; this is the only
     * helper that also passes the caller's Activity to the request.
     */
    private void retainHuawei(Activity activity, final String actionType, String data, final String type) {

        RetentionRequest retentionRequest = new RetentionRequest(BaseApplication.getInstance());

        retentionRequest.requestHuawei(activity, actionType, data, new RetentionRequest.RetentionCallback() {
            @Override
            public void onSuccess(String info) {

                if(actionType.equals("3")){
                    CommonSetting.instance().setIsRetainFirst(type);
                }

            }

            @Override
            public void onFailed(String info) {
            }
        });
    }

    /**
     * Vivoad codes are 0 activation, 1 registration, 2 payment and 3 retention. The success check
     * is written "3".equals, so a null actionType does not throw; the null type passed for payment
     * is never stored because payment uses code 2.
     */
    private void retainVivoAd(final String actionType, String data, final String type) {

        RetentionRequest retentionRequest = new RetentionRequest(BaseApplication.getInstance());

        retentionRequest.requestVivoAd(actionType, data, new RetentionRequest.RetentionCallback() {
            @Override
            public void onSuccess(String info) {

                if ("3".equals(actionType)) {
                    CommonSetting.instance().setIsRetainFirst(type);
                }

            }

            @Override
            public void onFailed(String info) {
            }
        });

    }

    /**
     * The vivo channel uses the three public code fields and has no retention report; its callback
     * ignores both outcomes, so nothing is recorded for vivo.
     */
    private void retainVivo(String actionType, String data) {

        RetentionRequest retentionRequest = new RetentionRequest(BaseApplication.getInstance());

        retentionRequest.requestVivo(actionType, data, new RetentionRequest.RetentionCallback() {
            @Override
            public void onSuccess(String info) {

            }

            @Override
            public void onFailed(String info) {
            }
        });

    }


    /**
     * Xiaomi uses named codes (APP_ACTIVE, APP_REGISTER, APP_PAY, APP_RETENTION); only a
     * successful APP_RETENTION stores type.
     */
    private void retainXiaomi(final String actionType, String data, final String type) {

        RetentionRequest retentionRequest = new RetentionRequest(BaseApplication.getInstance());

        retentionRequest.requestXiaomi(actionType, data, new RetentionRequest.RetentionCallback() {
            @Override
            public void onSuccess(String info) {
                if (actionType.equals("APP_RETENTION")) {
                    CommonSetting.instance().setIsRetainFirst(type);
                }
            }

            @Override
            public void onFailed(String info) {
            }
        });


    }


    public ChannelRetention(  ) {
    }

    /**
     * Builds the shared instance on first use; later calls return that same object.
     */
    public static ChannelRetention getInstance() {
        if (instance == null) {
            synchronized (ChannelRetention.class) {
                if (instance == null) {
                    instance = new ChannelRetention();
                }
            }
        }
        return instance;
    }

    /**
     * The second payment path: the object whose retainVivoAd(...) pays through the other channel.
     */
    public static ChannelRetention retainVivoAdOnly(Activity activity) {
        // The activity is not used; every caller gets the shared instance.
        return getInstance();
    }

    /**
     * Pays as Result.pay does (order 1144, then the payment SDK), through the Alipay channel.
     */
    public void retainVivoAd(String productId, String count, double payPrice, double originalPrice, int kind, Activity activity) {
        // Forwards every argument unchanged except the payment channel, which is fixed to
        // PayClient.ALIPAY; the activity goes both to Result.getInstance and to pay.
        Result.getInstance(activity).pay(PayClient.ALIPAY, productId, count, payPrice, originalPrice, kind, activity);
    }


    /**
     * Retention report: type is the value the channel's success callback stores as the
     * first-retention flag. Vivo has no branch here, so a vivo build sends no retention event.
     */
    public void retainByApp(Activity activity, String type) {

        String channel = AppConstants.appChannel;
        if ("oppo".equals(channel)) {

            retainOppo("4", null, type);

        } else if ("huawei".equals(channel)) {

            retainHuawei(activity, "3", null, type);

        } else if ("vivoad".equals(channel)) {

            retainVivoAd("3", null, type);

        } else if ("xiaomi".equals(channel)) {

            retainXiaomi("APP_RETENTION", null, type);

        } else if ("jlad".equals(channel)) {
            retainJlad("3", null, type);
        }

    }

    /**
     * 激活
     */
    public void activate(Activity activity) {

        // An unknown channel falls through every branch and sends nothing; the same holds in pay
        // and register.
        String channel = AppConstants.appChannel;
        if ("oppo".equals(channel)) {
            retainOppo("1", null, "");

        } else if ("vivo".equals(channel)) {
            retainVivo(activateType, null);

        } else if ("vivoad".equals(channel)) {
            retainVivoAdOnly("0");

        } else if (AppConstants.appChannel.equals("huawei")) {
            retainHuawei(activity, "1", null, "");

        } else if ("xiaomi".equals(channel)) {
            retainXiaomi("APP_ACTIVE", null, "");

        }else if ("jlad".equals(channel)) {
            retainJlad("0", null, "");

        }
    }


    /**
     * 付费
     */
    public void pay(Activity activity, String payInfo) {

        // payInfo is forwarded as the request data for every channel; the type is empty, or null
        // for vivoad, and is never stored because no payment code equals a retention code.
        String channel = AppConstants.appChannel;
        if ("oppo".equals(channel)) {

            retainOppo("7", payInfo, "");

        } else if ("vivo".equals(channel)) {
            retainVivo(payType, payInfo);

        } else if ("vivoad".equals(channel)) {
            retainVivoAd("2", payInfo, null);


        } else if ("huawei".equals(channel)) {
            retainHuawei(activity, "4", payInfo, "");

        } else if ("xiaomi".equals(channel)) {
            retainXiaomi("APP_PAY", payInfo, "");

        }else if ("jlad".equals(channel)) {
            retainJlad("2", payInfo, "");
        }

    }


    /**
     * 注册
     */
    public void register(Activity activity) {

        // Registration sends oppo 2, huawei 7, vivoad 1, jlad 1, xiaomi APP_REGISTER and vivo the
        // registerType field.
        String channel = AppConstants.appChannel;
        if ("oppo".equals(channel)) {
            retainOppo("2", null, "");

        } else if ("vivo".equals(channel)) {
            retainVivo(registerType, null);

        } else if ("vivoad".equals(channel)) {
            retainVivoAdOnly("1");

        } else if ("huawei".equals(channel)) {
            retainHuawei(activity, "7", null, "");

        } else if ("xiaomi".equals(channel)) {
            retainXiaomi("APP_REGISTER", null, "");
        }else if ("jlad".equals(channel)) {
            retainJlad("1" , null  , "");
        }


    }

}
