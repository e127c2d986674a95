/*
 * Robolectric tests of the launcher's WeChat calls. Before each test, the app's WeChat API field
 * is swapped for a proxy that records every request sent and passes each call on to the real API.
 * The tests then check the login request, image shares to a chat or the timeline with a fixed-size
 * thumbnail, the toast for a missing image with nothing sent, and a web page share with its title,
 * description, thumbnail and open id.
 */
package com.valletro.ctdpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    private final List<BaseReq> sent = new ArrayList<>();
    private LauncherActivity launcher;

    /** Records each request on its way to the app's real WeChat API. */
    @Before
    public void recordRequests() throws Exception {
        // The real API is fetched before the swap so that the proxy has something to forward to.
        IWXAPI real = CommApplication.wxApi();
        // The field is private and static, so reflection is needed and null stands in for the
        // instance.
        Field api = CommApplication.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                sent.add((BaseReq) args[0]);
            }
            // Every call, sendReq included, still reaches the real API, so the app behaves as it
            // would without the proxy.
            return method.invoke(real, args);
        }));
        // The launcher is built only after the swap.
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @Test
    public void loginSendsAuthRequest() {
        launcher.loginWx();
        SendAuth.Req auth = (SendAuth.Req) sent.get(0);
        assertEquals("snsapi_userinfo", auth.scope);
        assertEquals("whd", auth.state);
    }

    @Test
    public void imageShareGoesToSessionOrTimelineWithThumbnail() throws Exception {
        File image = new File(launcher.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 400 by 300 image lets the test check that the thumbnail does not keep the image's
            // shape.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        launcher.share(image.getPath(), 0);
        // 0 sends to a chat session and 1 to the timeline.
        launcher.share(image.getPath(), 1);
        SendMessageToWX.Req toSession = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, toSession.scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) sent.get(1)).scene);
        // The full image goes by file path; only the thumbnail is sent as bytes.
        assertEquals(image.getPath(), ((WXImageObject) toSession.message.mediaObject).imagePath);
        Bitmap thumb = BitmapFactory.decodeByteArray(toSession.message.thumbData, 0, toSession.message.thumbData.length);
        // The 4:3 source gives a 150 by 150 thumbnail, so it is scaled to a fixed square rather
        // than by ratio.
        assertEquals(150, thumb.getWidth());
        assertEquals(150, thumb.getHeight());
    }

    @Test
    public void missingImageShowsToastAndSendsNothing() {
        launcher.share(new File(launcher.getCacheDir(), "gone.png").getPath(), 0);
        // Besides the toast, sent must stay empty, so the request is never built.
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void webShareSendsPageWithThumbnail() {
        // Scene 1 means the timeline, and the last argument becomes the request's userOpenId.
        launcher.shareWeb("Title", "Desc", "https://example.com/p", 1, "open1");
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals("https://example.com/p", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("Title", req.message.title);
        assertEquals("Desc", req.message.description);
        // No image is passed, yet the page still carries a non-empty thumbnail.
        assertTrue(req.message.thumbData.length > 0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("open1", req.userOpenId);
    }
}
