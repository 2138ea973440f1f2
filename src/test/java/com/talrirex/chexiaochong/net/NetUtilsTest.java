package com.talrirex.chexiaochong.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.talrirex.chexiaochong.data.bean.InitBean;
import com.talrirex.chexiaochong.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {

    /**
     * JUnit makes a new instance for each test, so these fields start as null and false in every
     * test.
     */
    private Context context;
    private Object success;
    private Object error;
    private String failure;
    private boolean finished;

    @Before
    public void setUp() {
        Backend.start();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a callback whose four methods only record what they were given, typed to the bean the
     * request parses.
     */
    private <T extends BaseBean> NetUICallBack<T> recorder() {
        return new NetUICallBack<T>(context) {
            @Override
            public void uiSuccess(T result) {
                success = result;
            }

            @Override
            public void uiError(T result) {
                error = result;
            }

            @Override
            public void uiFauile(String msg) {
                failure = msg;
            }

            @Override
            public void uiFinish() {
                finished = true;
            }
        };
    }

    /**
     * Backend.waitFor runs the main looper between checks, so callbacks posted to it get handled.
     * It fails after 15 seconds if uiFinish never runs.
     */
    private void send(NetBuilder builder) {
        NetUtils.getInstance().addRequestPost(this, builder);
        Backend.waitFor(() -> finished);
    }

    @Test
    public void queryInitReachesUiSuccessOnBothBases() {
        send(new NetBuilder.Builder<InitBean>().param(PackagePostData.queryInit())
                .clazz(InitBean.class).callback(this.<InitBean>recorder().hide()).build());
        assertEquals("400-800-1234", ((InitBean) success).detail.platformCustomerPhone);
        assertNull(error);

        // Cleared before the second send, because finished is still true from the first, and
        // send() would otherwise return before the second answer arrives.
        success = null;
        finished = false;
        send(new NetBuilder.Builder<InitBean>().url(com.talrirex.chexiaochong.Constants.APP_NEW_URL + "common-service/queryInit")
                .param(PackagePostData.queryInit(), "").clazz(InitBean.class)
                .callback(this.<InitBean>recorder().hide()).build());
        assertEquals(com.talrirex.chexiaochong.Constants.SERVER, ((InitBean) success).detail.referer);
    }

    @Test
    public void nonZeroResultReachesUiError() {
        send(new NetBuilder.Builder<BaseBean>().param("{\"cmd\":\"noSuchCommand\",\"params\":{}}")
                .clazz(BaseBean.class).callback(this.<BaseBean>recorder().hide()).build());
        assertNull(success);
        assertEquals(1, ((BaseBean) error).result);
        assertEquals("未知的请求: noSuchCommand", ((BaseBean) error).resultNote);
    }

    @Test
    public void unreachableServerReachesUiFauile() {
        // Port 1 on the loopback address, where the test expects nothing to be listening, so the
        // connection is refused.
        send(new NetBuilder.Builder<InitBean>().url("http://127.0.0.1:1/app/").param(PackagePostData.queryInit())
                .clazz(InitBean.class).callback(this.<InitBean>recorder().hide()).build());
        assertNull(success);
        assertEquals("无法和服务器建立连接", failure);
    }

    /** A server that answers with a body cut off before its stated length, then hangs up. */
    @Test
    public void bodyCutOffReachesUiFauileAndUiFinish() throws Exception {
        // Port 0 lets the system choose a free port, read back below through getLocalPort. The
        // socket is bound to loopback with a backlog of one.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread answer = new Thread(() -> {
                try (Socket client = socket.accept()) {
                    // A single read of at most 8192 bytes of the request. It only has to come
                    // before the reply and need not take in the whole request.
                    client.getInputStream().read(new byte[8192]);
                    // The header claims 100 bytes, but the body sent is only the 11 bytes of
                    // {"result":0. Leaving the try block closes the socket, so the client reaches
                    // end of stream before it has the full body.
                    client.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\n"
                            + "Content-Length: 100\r\n\r\n{\"result\":0").getBytes(StandardCharsets.UTF_8));
                } catch (IOException ignored) {
                }
            });
            answer.start();
            send(new NetBuilder.Builder<InitBean>().url("http://127.0.0.1:" + socket.getLocalPort() + "/app/")
                    .param(PackagePostData.queryInit()).clazz(InitBean.class)
                    .callback(this.<InitBean>recorder().hide()).build());
            // Waits for the answering thread to finish before the try-with-resources closes the
            // server socket.
            answer.join();
        }
        assertNull(success);
        assertEquals("网络异常", failure);
    }
}
