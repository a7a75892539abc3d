package com.my.aihhy.user;

/**
 * VipCenterActivity's name for the channel payment report: PayReporter.getInstance().pay(activity,
 * payPrice) is ChannelRetention's pay.
 */
public class PayReporter extends ChannelRetention {
}
