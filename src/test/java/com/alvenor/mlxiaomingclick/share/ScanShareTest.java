/*
 * Checks scanning and sharing automations through QR codes, with native graphics so real images
 * can be drawn and decoded. Test images are written to the shared Pictures and DCIM/Camera
 * folders, and QR codes are built with zxing. ShareServer on port 8765 takes the upload and serves
 * the import. Scanning plain text offers a copy, and a blank image gives a failure toast. A
 * scanned or resolved share address imports the automation; sharing is VIP-only and fails while no
 * server runs.
 */
package com.alvenor.mlxiaomingclick.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ZxindSDK.ZxingSdk;
import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.AppTest;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.Share.ZxingUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;
import com.youyi.yypaylibrary.YYPayService;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import share.ShareServer;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanShareTest extends AppTest {

    @Test
    public void albumAndCameraScansImportAShareCopyTextOrFail() throws Exception {
        MainActivity main = startMain();
        org.robolectric.Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Album scanning picks the saved file by name in a dialog, so the name passed to scan must
        // match it.
        save(qr("你好"), new File(pictures, "a.png"));
        scan(main, "选择相册", "a.png");
        clickText(decor(dialog()), "复制");
        assertEquals("你好", clip());
        // A blank 200x200 bitmap holds no code, which gives the failure toast.
        save(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888), new File(pictures, "b.png"));
        scan(main, "选择相册", "b.png");
        assertEquals("二维码识别失败!", ShadowToast.getTextOfLatestToast());

        HttpServer server = ShareServer.start(8765);
        String url = share(main);
        // All stored automations are deleted after sharing, so a count above 0 proves the import.
        clear();
        // The camera scan in ZxingSdk reads the newest image in DCIM/Camera, so the share
        // address's QR is saved there.
        save(qr(url), new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/c.png"));
        scan(main, "拍照扫描", null);
        waitFor(() -> AutoBeanSqlUtil.getInstance().searchAll().size() > 0);
        // The server is stopped only after the import appears.
        ShareServer.stop(server);
        assertEquals("点击示例", AutoBeanSqlUtil.getInstance().searchAll().get(0).getAutoName());
    }

    @Test
    public void sharingUploadsAndItsQrImportsTheAutomationForVipOnly() throws Exception {
        MainActivity main = startMain();
        more(main, "分享二维码");
        assertTrue(textOf(decor(dialog())).contains("此功能需要会员才可以支持哦！"));
        YYPayService.setPaid(true);
        more(main, "分享二维码");
        // With no server on 8765 yet, the share attempt ends in a toast starting with the failure
        // text.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败："));

        HttpServer server = ShareServer.start(8765);
        String url = share(main);
        assertTrue(textOf(decor(dialog())).contains("点击示例"));
        clear();
        ZxingUtils.getInstance().reslove(main, url);
        waitFor(() -> AutoBeanSqlUtil.getInstance().searchAll().size() > 0);
        ShareServer.stop(server);
        // The shared automation keeps its 2 actions through upload and import.
        assertEquals(2, AutoBeanSqlUtil.getInstance().searchAll().get(0).getActionList().size());
    }

    /** Shares the first automation and returns the address its QR dialog shows. */
    private static String share(MainActivity main) throws Exception {
        YYPayService.setPaid(true);
        more(main, "分享二维码");
        // Waits until the dialog holds an ImageView with a bitmap, then decodes it with
        // ZxingSdk.resloveBtimap, which returns an empty string when no code is found.
        waitFor(() -> find(decor(dialog())) != null);
        return ZxingSdk.resloveBtimap(((BitmapDrawable) find(decor(dialog())).getDrawable()).getBitmap());
    }

    private static void more(MainActivity main, String item) {
        layout(main.findViewById(R.id.recyclerView)).findViewById(R.id.id_auto_more).performClick();
        clickText(decor(dialog()), item);
    }

    private static void scan(MainActivity main, String how, String file) {
        main.findViewById(R.id.top_setting).performClick();
        clickText(decor(dialog()), "扫一扫");
        clickText(decor(dialog()), how);
        // A null file is used for the camera way, which picks no file from a dialog.
        if (file != null) clickText(decor(dialog()), file);
    }

    private static void clear() {
        // Deletes one automation at a time by ID, looping over the list read once before the loop
        // starts.
        for (AutoBean bean : AutoBeanSqlUtil.getInstance().searchAll()) AutoBeanSqlUtil.getInstance().delByID(bean.getAutoID());
    }

    /**
     * Depth-first search for the first ImageView with a BitmapDrawable. A view that is not a
     * ViewGroup ends the loop at once, giving null.
     */
    private static ImageView find(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) return (ImageView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static Bitmap qr(String text) throws Exception {
        // The UTF-8 hint lets non-ASCII text, such as the first test's string, be encoded so the
        // decoder reads back the same characters.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Set matrix cells are painted black and unset ones white, pixel for pixel at 300x300.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        return bitmap;
    }

    private static void save(Bitmap bitmap, File file) throws Exception {
        // mkdirs creates the Camera folder under DCIM on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
