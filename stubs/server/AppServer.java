package server;

import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.utils.MapUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend server, which cannot be had here: it runs in this process with
 * its state in memory. Until start(), and after stop(), every call fails as an unreachable server.
 */
public class AppServer {
    public static final Map<String, String> configs = new HashMap<>();
    private static final Map<String, LoginVO> accounts = new HashMap<>();
    private static boolean started;

    public static void start() {
        configs.clear();
        accounts.clear();
        started = true;
    }

    public static void stop() {
        started = false;
    }

    public static void addAccount(String userName, String password, int goldCoin, FeatureEnum... features) {
        accounts.put(userName, new LoginVO(UUID.randomUUID().toString(), userName, password, goldCoin, configs, Arrays.asList(features)));
    }

    public static DataResponse<Map<String, String>> getConfigs() {
        return started ? DataResponse.ok(configs) : unreachable();
    }

    public static DataResponse<LoginVO> registLogin(String deviceId) {
        if (!started) {
            return unreachable();
        }
        if (!accounts.containsKey(deviceId)) {
            addAccount(deviceId, UUID.randomUUID().toString(), 100);
        }
        return login(deviceId, accounts.get(deviceId).getPassword());
    }

    public static DataResponse<LoginVO> login(String userName, String password) {
        if (!started) {
            return unreachable();
        }
        LoginVO account = accounts.get(userName);
        return account != null && account.getPassword().equals(password) ? DataResponse.ok(account) : DataResponse.fail("用户名或密码错误");
    }

    /**
     * Spends the configured price from the balance of the account that the token belongs to.
     */
    public static DataResponse<LoginVO> unlockMusic(String token) {
        if (!started) {
            return unreachable();
        }
        int price = MapUtils.of(configs).getConfigInt(SysConfigEnum.UNLOCK_MUSIC_PRICE.getKeyName(), 50);
        for (LoginVO account : accounts.values()) {
            if (account.getToken().equals(token)) {
                if (account.getGoldCoin() < price) {
                    return DataResponse.fail("金币不足");
                }
                account.setGoldCoin(account.getGoldCoin() - price);
                return DataResponse.ok(account);
            }
        }
        return DataResponse.fail("请重新登录");
    }

    private static <T> DataResponse<T> unreachable() {
        return DataResponse.fail("无法连接服务器");
    }
}
