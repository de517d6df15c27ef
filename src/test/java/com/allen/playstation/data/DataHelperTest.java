/*
 * Calls DataHelper directly with a Calls recorder to check which callbacks each kind of reply
 * reaches, and in what order. Success gives onSuccess then onTodo, and a refused token gives
 * tokenErro. A refused login and an unreachable server give onFailed with the server's or the
 * network message.
 */
package com.allen.playstation.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import allen.frame.AllenManager;

import com.allen.playstation.AppTestBase;
import com.allen.playstation.entity.NoticeEntity;
import com.allen.playstation.entity.User;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class DataHelperTest extends AppTestBase {

    /**
     * Waits for both onSuccess and onTodo, then stores the token where the later requests in the
     * test find it.
     */
    private static String logInToServer() {
        Calls<User> login = new Calls<>();
        DataHelper.init().login("13800138000", "123456", login);
        String token = login.await(2).data.getToken();
        AllenManager.getInstance().getStoragePreference().edit().putString("User_Token", token).commit();
        return token;
    }

    @Test
    public void successHandsOnTheDataThenCallsOnTodo() {
        logInToServer();
        Calls<List<NoticeEntity>> notice = new Calls<>();
        DataHelper.init().notice(notice);
        assertEquals(Arrays.asList("onSuccess", "onTodo"), notice.await(2).calls);
        assertEquals(3, notice.data.size());

        Calls<Object> exit = new Calls<>();
        DataHelper.init().exit(exit);
        assertEquals(Arrays.asList("onSuccess", "onTodo"), exit.await(2).calls);
        // exit's reply carries no data, so onSuccess is called with null.
        assertNull(exit.data);
    }

    @Test
    public void rejectedTokenRefusalAndServerDownReachTheirCalls() {
        // Nothing has logged in during this test, so the notice request ends in tokenErro alone.
        Calls<List<NoticeEntity>> noToken = new Calls<>();
        DataHelper.init().notice(noToken);
        assertEquals(Arrays.asList("tokenErro"), noToken.await(1).calls);

        Calls<User> wrong = new Calls<>();
        DataHelper.init().login("13800138000", "654321", wrong);
        assertEquals(Arrays.asList("onFailed:账号或密码错误"), wrong.await(1).calls);

        // With the server stopped the connection fails, which is reported with the network message
        // rather than a server one.
        server.stop();
        Calls<List<NoticeEntity>> down = new Calls<>();
        DataHelper.init().notice(down);
        assertEquals(Arrays.asList("onFailed:网络连接异常,请稍后再试!"), down.await(1).calls);
    }
}
