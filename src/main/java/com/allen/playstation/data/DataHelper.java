/*
 * Wraps each server endpoint in a method that turns its arguments into form fields and hands them
 * to post. post starts a thread, calls request for the raw reply, parses it into MeRespone and
 * dispatches on its code. Callbacks run on that worker thread, so callers must pass results to the
 * main thread themselves. Every request carries the User_Token preference as a header, so a call
 * made before login sends an empty token.
 */
package com.allen.playstation.data;

import allen.frame.AllenManager;

import com.allen.playstation.R;
import com.allen.playstation.entity.BannerAndAppEntity;
import com.allen.playstation.entity.HotGameEntity;
import com.allen.playstation.entity.InfoEntity;
import com.allen.playstation.entity.LotterySet;
import com.allen.playstation.entity.NoticeEntity;
import com.allen.playstation.entity.PrizesEntity;
import com.allen.playstation.entity.User;
import com.allen.playstation.entity.UserAddressEntity;
import com.allen.playstation.entity.VerEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Calls the app's server (the server_url setting) with the stored User_Token and hands each reply
 * to an HttpCallBack on a worker thread.
 */
public class DataHelper {
    /**
     * Single shared instance, created lazily by init; init is synchronized so two threads cannot
     * create two.
     */
    private static DataHelper helper;
    private final Gson gson = new Gson();

    public static synchronized DataHelper init() {
        if (helper == null) {
            helper = new DataHelper();
        }
        return helper;
    }

    public void login(String phone, String password, HttpCallBack<User> callBack) {
        post("login", User.class, callBack, "phone", phone, "password", password);
    }

    public void exit(HttpCallBack<Object> callBack) {
        post("exit", Object.class, callBack);
    }

    public void getMainPage(HttpCallBack<BannerAndAppEntity> callBack) {
        post("mainPage", BannerAndAppEntity.class, callBack);
    }

    public void getHotGame(int page, HttpCallBack<HotGameEntity> callBack) {
        post("hotGame", HotGameEntity.class, callBack, "page", String.valueOf(page));
    }

    /**
     * A TypeToken is used because a List's element type cannot be passed as a Class, and Gson
     * needs it to build NoticeEntity elements.
     */
    public void notice(HttpCallBack<List<NoticeEntity>> callBack) {
        post("notice", new TypeToken<List<NoticeEntity>>() {
        }.getType(), callBack);
    }

    public void lotteryPrizes(HttpCallBack<LotterySet> callBack) {
        post("lotteryPrizes", LotterySet.class, callBack);
    }

    public void lotteryStatus(HttpCallBack<LotterySet> callBack) {
        post("lottery", LotterySet.class, callBack);
    }

    public void prizes(int type, HttpCallBack<List<PrizesEntity>> callBack) {
        post("prizes", new TypeToken<List<PrizesEntity>>() {
        }.getType(), callBack, "type", String.valueOf(type));
    }

    public void userInfo(HttpCallBack<InfoEntity> callBack) {
        post("userInfo", InfoEntity.class, callBack);
    }

    public void getVersion(HttpCallBack<VerEntity> callBack) {
        post("version", VerEntity.class, callBack);
    }

    public void getUserAddress(HttpCallBack<List<UserAddressEntity>> callBack) {
        post("address", new TypeToken<List<UserAddressEntity>>() {
        }.getType(), callBack);
    }

    /**
     * Saves a new address when id is empty, else edits that one.
     */
    public void saveAddress(String id, String name, String phone, String province, String city, String area,
                            String street, String address, boolean isDefault, HttpCallBack<Object> callBack) {
        // The field names are the server's form keys; isDefault is sent as 1 or 0.
        post("saveAddress", Object.class, callBack, "id", id, "name", name, "phone", phone, "province_name", province,
                "city_name", city, "area_name", area, "street", street, "address", address, "is_default", isDefault ? "1" : "0");
    }

    public void deleteAddress(String id, HttpCallBack<Object> callBack) {
        post("deleteAddress", Object.class, callBack, "id", id);
    }

    /**
     * params holds alternating keys and values. Each call gets its own thread, so calls can
     * overlap and finish in any order.
     */
    private <T> void post(final String path, final Type type, final HttpCallBack<T> callBack, final String... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MeRespone respone;
                try {
                    // An unreachable server, an HTTP error status or a reply Gson cannot parse all
                    // end here as code -1 with a fixed network message.
                    respone = gson.fromJson(request(path, params), MeRespone.class);
                } catch (IOException | RuntimeException e) {
                    callBack.onFailed(new MeRespone(-1, "网络连接异常,请稍后再试!"));
                    return;
                }
                if (respone.getCode() == 200) {
                    // Missing or JSON-null data reaches onSuccess as null; otherwise it is parsed
                    // into the requested type. onTodo follows, so a caller can store the result in
                    // onSuccess and act on it in onTodo.
                    callBack.onSuccess(respone.data == null || respone.data.isJsonNull() ? null : gson.<T>fromJson(respone.data, type));
                    callBack.onTodo(respone);
                } else if (respone.getCode() == 401) {
                    // Code 401 goes to tokenErro; every other code but 200 goes to onFailed with
                    // the server's message.
                    callBack.tokenErro(respone);
                } else {
                    callBack.onFailed(respone);
                }
            }
        }).start();
    }

    private String request(String path, String... params) throws IOException {
        StringBuilder body = new StringBuilder();
        // Pairs up params: (phone, 138, password, a b) gives phone=138&password=a+b. Values are
        // URL-encoded and a null is sent as empty, keys are not encoded, and an odd trailing key
        // is dropped.
        for (int i = 0; i + 1 < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
        }
        String server = AllenManager.getInstance().getContext().getString(R.string.server_url);
        // path is appended to server_url as is, so server_url must end with whatever separator the
        // paths need.
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // Empty when no token has been stored, as before the first login.
        connection.setRequestProperty("token", AllenManager.getInstance().getStoragePreference().getString("User_Token", ""));
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        // For an HTTP error status, HttpURLConnection throws here, and post reports that as a
        // network failure.
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, ending the loop. The whole reply is buffered
        // before decoding as UTF-8, so multibyte characters split across reads stay intact.
        for (int n; (n = in.read(buffer)) > 0; ) {
            reply.write(buffer, 0, n);
        }
        in.close();
        return reply.toString("UTF-8");
    }
}
