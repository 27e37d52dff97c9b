/*
 * Sends each app broadcast and posts each EventBus event the app reacts to, then checks the
 * effect. It covers the float ball shown and hidden along with its stored flag, the automation
 * list dialog, the scan intents, the clipboard copy and the toast. It also covers the
 * accessibility on and off log entries, reopening the main screen, and the coordinate overlay,
 * which first asks for accessibility. Every broadcast goes through send, which idles the main
 * looper so the receivers have run before the asserts.
 */
package com.alvenor.mlxiaomingclick.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.AppTest;
import com.alvenor.mlxiaomingclick.Bean.ResloveViewBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.LogBeanSqlUtil;
import com.alvenor.mlxiaomingclick.R;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.xiaoyi.intentsdklibrary.Bean.AsToastBean;
import com.xiaoyi.intentsdklibrary.Bean.CopyBean;
import com.xiaoyi.intentsdklibrary.SDK.Action.AsconnectBean;
import com.xiaoyi.intentsdklibrary.SDK.FloatView.NoteInfoViewSDK;
import com.youyi.yyscreencutlibrary.ShowMainActivity;
import com.yhao.floatwindow.FloatUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HandlersTest extends AppTest {

    @Test
    public void broadcastsAndEventsDoTheirWork() throws Exception {
        MainActivity main = startMain();
        send(main, "FloatShow");
        assertTrue(FloatUtil.getShowFlow(main));
        assertTrue(YYFloatButton.getFloatView().isAttachedToWindow());
        send(main, "FloatHide");
        assertFalse(FloatUtil.getShowFlow(main));
        assertNull(YYFloatButton.getFloatView());
        send(main, "com.yichuang.ycclickhand_list");
        java.util.List<String> list = new java.util.ArrayList<>();
        // The dialog texts are gathered into a list so that a failing check prints what was shown.
        texts(layout(decor(dialog())), list);
        assertTrue(list.toString(), list.contains("点击示例"));
        send(main, "com.yichuang.ycclickhand_wx_zxing");
        assertEquals("com.tencent.mm", nextStarted().getComponent().getPackageName());
        // Holds pairs of a broadcast suffix and the data URI the started intent must carry. The
        // loop steps by 2 to read one pair at a time.
        String[] alipay = {"zfb_zxing", "alipayqr://platformapi/startapp?saId=10000007", "zfb_fu",
                "alipays://platformapi/startapp?appId=20000056", "zfb_shou", "alipays://platformapi/startapp?appId=20000123"};
        for (int i = 0; i < alipay.length; i += 2) {
            send(main, "com.yichuang.ycclickhand_" + alipay[i]);
            assertEquals(alipay[i + 1], nextStarted().getDataString());
        }

        EventBus.getDefault().post(new CopyBean("复制的字"));
        assertEquals("复制的字", clip());
        EventBus.getDefault().post(new AsToastBean("提示一下"));
        assertEquals("提示一下", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post(new AsconnectBean(true));
        // The 5 ms pause separates the two log entries in time. The later one, the closed entry,
        // then reads as index 0 below.
        Thread.sleep(5);
        EventBus.getDefault().post(new AsconnectBean(false));
        assertEquals("无障碍已关闭", LogBeanSqlUtil.getInstance().searchAll().get(0).getLogName());
        assertEquals("无障碍已开启", LogBeanSqlUtil.getInstance().searchAll().get(1).getLogName());
        EventBus.getDefault().post(new ShowMainActivity());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Without accessibility this event only shows the tip dialog. The same event after
        // connectAccessibility attaches the NoteInfoViewSDK view instead.
        EventBus.getDefault().post(new ResloveViewBean());
        assertTrue(((TextView) decor(dialog()).findViewById(R.id.id_msg)).getText().toString().startsWith("执行该动作需要开启无障碍服务"));
        connectAccessibility();
        EventBus.getDefault().post(new ResloveViewBean());
        shadowIdle();
        assertTrue(NoteInfoViewSDK.getInstance().getView().isAttachedToWindow());
        // A lone ACTION_UP at (120, 340) is enough for the view to toast the point as x,y.
        NoteInfoViewSDK.getInstance().getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 120, 340, 0));
        assertEquals("120,340", ShadowToast.getTextOfLatestToast());
    }

    /**
     * setPackage sends the broadcast to this app's receivers only. shadowIdle then runs the posted
     * work so the caller can assert at once.
     */
    private static void send(MainActivity main, String action) {
        main.sendBroadcast(new Intent(action).setPackage(main.getPackageName()));
        shadowIdle();
    }
}
