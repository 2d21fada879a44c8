package server;

import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend, in memory; unreachable until start().
 */
public class AppServer {
    public static final Map<String, String> configs = new HashMap<>();
    public static final Map<String, LoginVO> accounts = new HashMap<>();
    private static boolean started;

    public static void start() {
        configs.clear();
        accounts.clear();
        started = true;
    }

    public static void stop() {
        started = false;
    }

    private static <T> DataResponse<T> respond(T data, String refusal) {
        return new DataResponse<>(started ? data : null, !started ? "无法连接服务器" : data == null ? refusal : null);
    }

    public static DataResponse<Map<String, String>> getConfigs() {
        return respond(configs, null);
    }

    public static DataResponse<LoginVO> registLogin(String userName) {
        if (started && !accounts.containsKey(userName)) {
            LoginVO account = new LoginVO();
            account.userName = userName;
            account.password = UUID.randomUUID().toString();
            account.goldCoin = 100;
            account.configs = configs;
            account.features = new ArrayList<>();
            accounts.put(userName, account);
        }
        return respond(accounts.get(userName), null);
    }

    public static DataResponse<LoginVO> login(String userName, String password) {
        LoginVO account = accounts.get(userName);
        return respond(account != null && account.password.equals(password) ? account : null, "用户名或密码错误");
    }

    public static DataResponse<LoginVO> unlockMusic(String userName, String password) {
        LoginVO account = login(userName, password).getData();
        int price = MapUtils.of(configs).getConfigInt(SysConfigEnum.UNLOCK_MUSIC_PRICE.getKeyName(), 50);
        if (account == null || account.goldCoin < price) {
            return respond(null, "金币不足");
        }
        account.goldCoin -= price;
        return respond(account, null);
    }
}
