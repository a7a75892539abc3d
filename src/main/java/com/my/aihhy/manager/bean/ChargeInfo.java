package com.my.aihhy.manager.bean;

/**
 * A VIP plan. quantity is the number of days, as a string.
 */
public class ChargeInfo {
    private String price;
    public String promotionPrice;
    private String productId;
    private String quantity;
    private String title;

    public String getPrice() {
        return price;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTitle() {
        return title;
    }
}
