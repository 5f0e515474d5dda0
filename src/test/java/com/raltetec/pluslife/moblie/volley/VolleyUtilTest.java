package com.raltetec.pluslife.moblie.volley;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.raltetec.pluslife.moblie.TestServer;
import com.raltetec.pluslife.moblie.constants.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VolleyUtilTest {
    private final Map<String, Object> answer = new HashMap<>();
    private final int[] status = {Integer.MIN_VALUE};
    private final VolleyUtil.ResponseCallBack callBack = new VolleyUtil.ResponseCallBack() {
        @Override
        public void handleResponse(Map<String, Object> response, int code) {
            answer.putAll(response);
            status[0] = code;
        }
    };

    @Before
    public void setUp() throws Exception {
        TestServer.dataDir();
    }

    private void await() throws InterruptedException {
        TestServer.idleUntil(() -> status[0] != Integer.MIN_VALUE);
    }

    @Test
    public void postSendsJsonAndTheAnswerComesBackAsAMap() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("account", "13800000002");
        params.put("password", "654321");
        params.put("type", "2");
        VolleyUtil.getInstance().post(Constant.LOGIN_BY_PASSWORD, params, callBack);
        await();
        assertEquals(0, status[0]);
        Map<?, ?> entity = (Map<?, ?>) answer.get("entity");
        assertEquals("李华", entity.get("user_name"));
    }

    @Test
    public void getAnswersWithItsErrCode() throws Exception {
        VolleyUtil.getInstance().get(Constant.VERSION_UPDATE, null, callBack);
        await();
        assertEquals(0, status[0]);
        assertEquals("0", String.valueOf(((Map<?, ?>) answer.get("entity")).get("isforce")));
    }

    @Test
    public void refusedConnectionGivesMinusOne() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        VolleyUtil.getInstance().get("http://127.0.0.1:" + port + "/", null, callBack);
        await();
        assertEquals(-1, status[0]);
        assertEquals("连接异常", answer.get("errInfo"));
    }

    @Test
    public void noNetworkAnswersAtOnce() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        VolleyUtil.getInstance().get(Constant.VERSION_UPDATE, null, callBack);
        assertEquals("没有连接到网络", answer.get("errInfo"));
    }

    @Test
    public void getParamsGoIntoTheUrl() throws Exception {
        Method replace = VolleyUtil.class.getDeclaredMethod("replaceUrlParam", String.class, Map.class);
        replace.setAccessible(true);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("{id}", "7 8");
        params.put("a", "b");
        assertEquals("http://h/u/7+8?a=b", replace.invoke(VolleyUtil.getInstance(), "http://h/u/{id}", params));
        assertEquals("http://h/u?x=1&a=b", replace.invoke(VolleyUtil.getInstance(), "http://h/u?x=1", params));
    }
}
