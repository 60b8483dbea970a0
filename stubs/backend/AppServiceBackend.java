// Backend stand-in for the app service (https://www.app-service.example/draw_server/index.php/api/):
// ad status, pay config, pay orders and pay logs, games, puzzles. In-memory state.
// Every answer is the app's BaseBean envelope {status, result:[...]}.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves the app service's ad, pay-config and pay endpoints from in-memory maps that reset()
 * restores, so nothing survives a restart. An order made through dowxpay or doalipay stays unpaid
 * until a caller invokes notifyPaid, which stands for the payment provider's server notice. Only
 * paid orders then appear in paylog and alilog.
 */
public final class AppServiceBackend {
    static final String ROOT = "/www.app-service.example/draw_server/index.php/api/";

    /** Ad settings per channel; a channel without its own entry gets DEFAULT_CHANNEL's. */
    static final String DEFAULT_CHANNEL = "*";
    private static final Map<String, Map<String, Object>> AD_STATUS = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final Map<String, Object> PAY_CONFIG = new LinkedHashMap<>();
    /** Pay orders by id (WeChat prepay id or Alipay order id), in creation order. */
    private static final Map<String, Order> ORDERS = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    /** Seconds a paid order's period lasts (VIP month), reported as the log's interval. */
    static final long PERIOD_SECONDS = 30L * 24 * 3600;

    static final class Order {
        final int id = NEXT_ID.getAndIncrement();
        final String orderId;
        final String attach;
        final String subject;
        final String price;
        final String channel;
        int status;
        String timeEnd = "";

        Order(String orderId, String attach, String subject, String price, String channel) {
            this.orderId = orderId;
            this.attach = attach;
            this.subject = subject;
            this.price = price;
            this.channel = channel;
        }
    }

    static {
        reset();
    }

    /** Back to the first state: ads on for every channel, the default prices, no orders. */
    public static synchronized void reset() {
        AD_STATUS.clear();
        Map<String, Object> ads = new LinkedHashMap<>();
        ads.put("cover_ad_trigger_count", 6);
        ads.put("ad_open", 1);
        ads.put("recommend_open", 1);
        ads.put("share_open", 1);
        ads.put("bz_1", "YOUR_BANNER_POS_ID");
        ads.put("bz_2", "YOUR_BANNER_POS_ID");
        ads.put("bz_3", "YOUR_BANNER_POS_ID");
        ads.put("bz_4", "YOUR_BANNER_POS_ID");
        ads.put("coverid", "YOUR_INTERSTITIAL_POS_ID");
        AD_STATUS.put(DEFAULT_CHANNEL, ads);
        PAY_CONFIG.clear();
        PAY_CONFIG.put("id", 1);
        PAY_CONFIG.put("description", "绘画与跳舞购买解锁");
        PAY_CONFIG.put("price", "9.9");
        PAY_CONFIG.put("original_price", "29.9");
        PAY_CONFIG.put("aux", "限时价格");
        PAY_CONFIG.put("ad_description", "移除APP内部广告");
        PAY_CONFIG.put("ad_price", "3");
        PAY_CONFIG.put("ad_original_price", "6");
        PAY_CONFIG.put("ad_aux", "限时价格");
        PAY_CONFIG.put("year_price", "29.9");
        PAY_CONFIG.put("all_price", "99.9");
        PAY_CONFIG.put("kefu", "客服微信：kids-draw-service");
        PAY_CONFIG.put("bk", "");
        ORDERS.clear();
    }

    /** Sets one ad setting (e.g. "recommend_open" 0 = review mode) for a channel. */
    public static void setAdStatus(String channel, String key, Object value) {
        synchronized (AD_STATUS) {
            Map<String, Object> ads = AD_STATUS.get(channel);
            if (ads == null) {
                ads = new LinkedHashMap<>(AD_STATUS.get(DEFAULT_CHANNEL));
                AD_STATUS.put(channel, ads);
            }
            ads.put(key, value);
        }
    }

    /**
     * What the payment provider's server notice does: marks the order paid now. Returns false
     * for an unknown order.
     */
    public static boolean notifyPaid(String orderId) {
        Order order = ORDERS.get(orderId);
        if (order == null) {
            return false;
        }
        synchronized (order) {
            order.status = 1;
            order.timeEnd = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        }
        return true;
    }

    /** The orders made for an attach (device id + "ad" / "dance"), oldest first. */
    public static List<String> orderIds(String attach) {
        List<String> ids = new ArrayList<>();
        synchronized (ORDERS) {
            for (Order order : ORDERS.values()) {
                if (order.attach.equals(attach)) {
                    ids.add(order.orderId);
                }
            }
        }
        return ids;
    }

    static void register(HttpServer server) {
        server.createContext(ROOT + "Configuration/adstatus/", AppServiceBackend::adStatus);
        server.createContext(ROOT + "PayConfig/moshukeys/", ex -> ok(ex, Collections.singletonList(PAY_CONFIG)));
        server.createContext(ROOT + "PayM/dowxpay/", ex -> order(ex, "wx"));
        server.createContext(ROOT + "PayM/doalipay/", ex -> order(ex, "ali"));
        server.createContext(ROOT + "PayM/paylog/", ex -> ok(ex, paidLogs(BackendServer.params(ex).get("attach"), null)));
        server.createContext(ROOT + "PayM/alilog/", ex -> {
            Map<String, String> p = BackendServer.params(ex);
            ok(ex, paidLogs(p.get("attach"), p.get("total_fee")));
        });
    }

    static void ok(HttpExchange ex, List<?> result) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", 1);
        body.put("result", result);
        BackendServer.json(ex, body);
    }

    private static void adStatus(HttpExchange ex) throws IOException {
        String channel = BackendServer.params(ex).get("channel");
        Map<String, Object> ads;
        synchronized (AD_STATUS) {
            ads = AD_STATUS.get(channel);
            if (ads == null) {
                ads = AD_STATUS.get(DEFAULT_CHANNEL);
            }
            ads = new LinkedHashMap<>(ads);
        }
        ok(ex, Collections.singletonList(ads));
    }

    /** price, body (the attach) and subject (the pay type) are required; the order starts unpaid. */
    private static void order(HttpExchange ex, String channel) throws IOException {
        Map<String, String> p = BackendServer.params(ex);
        String price = p.get("price");
        String attach = p.get("body");
        String subject = p.get("subject");
        if (isBlank(price) || isBlank(attach) || isBlank(subject)) {
            ok(ex, Collections.emptyList());
            return;
        }
        String orderId = channel + UUID.randomUUID().toString().replace("-", "");
        ORDERS.put(orderId, new Order(orderId, attach, subject, price, channel));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (channel.equals("wx")) {
            answer.put("appid", "YOUR_WECHAT_APP_ID");
            answer.put("partnerid", "stand-in-partner");
            answer.put("prepayid", orderId);
            answer.put("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            answer.put("extdata", attach);
            // A real WeChat Pay app-pay sign is computed over the request fields with the merchant
            // key. This one is only the hex String.hashCode of order id, attach and price, and the
            // partnerid beside it is fixed.
            answer.put("sign", Integer.toHexString((orderId + attach + price).hashCode()));
        } else {
            answer.put("id", NEXT_ID.get() - 1);
            // Unlike a real Alipay app-pay order string, which carries a sign and sign type, this
            // string only lists the order id, amount, subject and body.
            answer.put("result", "app_id=stand-in&out_trade_no=" + orderId + "&total_amount=" + price
                    + "&subject=" + subject + "&body=" + attach);
        }
        ok(ex, Collections.singletonList(answer));
    }

    /** The paid orders of an attach (optionally of one amount), newest first, as pay logs. */
    private static List<Map<String, Object>> paidLogs(String attach, String totalFee) {
        List<Map<String, Object>> logs = new ArrayList<>();
        if (attach == null) {
            return logs;
        }
        synchronized (ORDERS) {
            for (Order order : ORDERS.values()) {
                synchronized (order) {
                    if (order.status != 1 || !order.attach.equals(attach)) {
                        continue;
                    }
                    if (totalFee != null && !totalFee.equals(order.price)) {
                        continue;
                    }
                    Map<String, Object> log = new LinkedHashMap<>();
                    log.put("id", order.id);
                    log.put("attach", order.attach);
                    log.put("total_fee", order.price);
                    log.put("time_end", order.timeEnd);
                    log.put("status", order.status);
                    log.put("interval", String.valueOf(PERIOD_SECONDS));
                    logs.add(0, log);
                }
            }
        }
        return logs;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
