// Backend stand-in for the earnings (money) calls on the drawapi server (https://api.example/drawapi/money/kids/):
// accounts by appId with a balance, reward views waiting to be settled, the bound Alipay account and
// withdrawals. Answers are {code, msg, data}. In-memory state.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class MoneyBackend {
    static final String ROOT = "/api.example/drawapi/money/kids/";

    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    static final class Account {
        final int id = NEXT_ID.getAndIncrement();
        final String appId = "kid" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        final String createTime = now();
        String updateTime = createTime;
        String zfbAccount = "";
        BigDecimal totalMoney = BigDecimal.ZERO;
        int waitingCount;
        final List<BigDecimal> withdrawals = new ArrayList<>();
    }

    private MoneyBackend() {
    }

    static void register(HttpServer server) {
        server.createContext(ROOT, ex -> {
            String path = ex.getRequestURI().getPath().substring(ROOT.length());
            Map<String, String> p = BackendServer.params(ex);
            switch (path) {
                case "query":
                    query(ex, p);
                    break;
                case "bind/zfb":
                    bind(ex, p);
                    break;
                case "withdraw/cash":
                    withdraw(ex, p);
                    break;
                default:
                    answer(ex, 404, "no such call", null);
            }
        });
    }

    /** What the daily settlement does: the waiting reward views become money. */
    public static boolean settle(String appId, BigDecimal amount) {
        Account account = ACCOUNTS.get(appId);
        if (account == null) {
            return false;
        }
        synchronized (account) {
            account.totalMoney = account.totalMoney.add(amount);
            account.waitingCount = 0;
            account.updateTime = now();
        }
        return true;
    }

    /** The withdrawals an account has asked for, oldest first. */
    public static List<BigDecimal> withdrawals(String appId) {
        Account account = ACCOUNTS.get(appId);
        return account == null ? new ArrayList<>() : new ArrayList<>(account.withdrawals);
    }

    public static void reset() {
        ACCOUNTS.clear();
    }

    /** appId "" with adCount > 0 opens an account (the first reward view); adCount adds waiting views. */
    private static void query(HttpExchange ex, Map<String, String> p) throws IOException {
        String appId = p.getOrDefault("appId", "");
        int adCount = parseInt(p.get("adCount"));
        Account account;
        if (appId.isEmpty()) {
            if (adCount <= 0) {
                answer(ex, 1, "没有账号", null);
                return;
            }
            account = new Account();
            ACCOUNTS.put(account.appId, account);
        } else {
            account = ACCOUNTS.get(appId);
            if (account == null) {
                answer(ex, 1, "没有账号", null);
                return;
            }
        }
        synchronized (account) {
            if (adCount > 0) {
                account.waitingCount += adCount;
                account.updateTime = now();
            }
            answer(ex, 0, "success", view(account));
        }
    }

    private static void bind(HttpExchange ex, Map<String, String> p) throws IOException {
        Account account = ACCOUNTS.get(p.getOrDefault("appId", ""));
        String zfb = p.getOrDefault("zfbAccount", "").trim();
        if (account == null || zfb.isEmpty()) {
            answer(ex, 0, "failed", false);
            return;
        }
        synchronized (account) {
            account.zfbAccount = zfb;
            account.updateTime = now();
        }
        answer(ex, 0, "success", true);
    }

    private static void withdraw(HttpExchange ex, Map<String, String> p) throws IOException {
        Account account = ACCOUNTS.get(p.getOrDefault("appId", ""));
        if (account == null) {
            answer(ex, 0, "failed", "账号不存在");
            return;
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(p.getOrDefault("withdrawMoney", ""));
        } catch (NumberFormatException e) {
            answer(ex, 0, "failed", "提现金额不正确");
            return;
        }
        synchronized (account) {
            if (account.zfbAccount.isEmpty()) {
                answer(ex, 0, "failed", "请先设置支付宝账号");
            } else if (amount.signum() <= 0 || amount.compareTo(account.totalMoney) > 0) {
                answer(ex, 0, "failed", "提现金额不正确");
            } else {
                account.totalMoney = account.totalMoney.subtract(amount);
                account.withdrawals.add(amount);
                account.updateTime = now();
                answer(ex, 0, "success", "提现申请已提交，" + amount.toPlainString() + "元将转入支付宝");
            }
        }
    }

    private static Map<String, Object> view(Account account) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", account.id);
        m.put("createTime", account.createTime);
        m.put("updateTime", account.updateTime);
        m.put("appId", account.appId);
        m.put("zfbAccount", account.zfbAccount);
        m.put("totalMoney", account.totalMoney);
        m.put("waitingCount", account.waitingCount);
        return m;
    }

    private static void answer(HttpExchange ex, int code, String msg, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        BackendServer.json(ex, body);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
