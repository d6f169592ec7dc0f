/*
 * Read-only order record holding pay type, status, money, amount, price, times and type. It also
 * holds one payment parameter per pay channel: an Alipay string and a WeChat request object.
 */
package com.zalvotro.photon.model;

/**
 * 购买产生的订单bean对象
 */
public class OrderBean {

    /**
     * Compare getPay_type() against PAY_TYPE_ALI and PAY_TYPE_WECHAT; any other int matches
     * neither.
     */
    public final static int PAY_TYPE_ALI = 1;

    public final static int PAY_TYPE_WECHAT = 2;

    private int pay_type;
    private String alipay_param;
    private int status;
    private int money;
    private String uid;
    private String _id;
    private int amount;
    private double ctime;
    private double mtime;
    private WXPayReq wxpay_param;
    private int price;
    private String type;

    public String get_id() {
        return _id;
    }

    public String getUid() {
        return uid;
    }

    public double getCtime() {
        return ctime;
    }

    public double getMtime() {
        return mtime;
    }

    public int getPay_type() {
        return pay_type;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public int getMoney() {
        return money;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Alipay parameters arrive as one string, while the WeChat ones come as the structured
     * WXPayReq.
     */
    public String getAlipay_param() {
        return alipay_param;
    }

    public WXPayReq getWxpay_param() {
        return wxpay_param;
    }

    /**
     * Non-static inner class with public string fields, so an instance needs an enclosing
     * OrderBean.
     */
    public class WXPayReq {

        public String appid;
        public String package_name;
        public String partnerid;
        public String prepayid;
        public String timestamp;
        public String noncestr;
        public String sign;
    }
}
