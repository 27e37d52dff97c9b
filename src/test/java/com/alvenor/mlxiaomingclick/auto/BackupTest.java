/*
 * Covers local backup and restore, both reached from the top settings menu. For non-members both
 * entries show the member prompt. After the pay service is marked paid and storage permissions are
 * granted, a backup to the root folder writes exactly one .ycch file to external storage. After
 * every automation is deleted, restoring from that file fills the list with three entries again.
 * menu opens the settings dialog and picks an entry by its label.
 */
package com.alvenor.mlxiaomingclick.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.AppTest;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.R;
import com.youyi.yypaylibrary.YYPayService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class BackupTest extends AppTest {

    @Test
    public void backupWritesAYcchFileThatRestoreReadsBackOnlyForVip() throws Exception {
        MainActivity main = startMain();
        menu(main, "备份数据(本地)");
        assertEquals("此功能需要会员才可以支持哦！", ((TextView) decor(dialog()).findViewById(R.id.id_msg)).getText().toString());
        menu(main, "恢复数据(本地)");
        assertEquals("此功能需要会员才可以支持哦！", ((TextView) decor(dialog()).findViewById(R.id.id_msg)).getText().toString());

        YYPayService.setPaid(true);
        // Read and write storage permissions are granted only for the member run, before the
        // backup and the file picker are used.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(main, "备份数据(本地)");
        clickText(decor(dialog()), "根目录");
        // Filtering by extension counts only backup files, so other files in the storage root do
        // not change the count of one.
        File[] files = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".ycch"));
        assertEquals(1, files.length);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("备份成功"));

        for (AutoBean bean : AutoBeanSqlUtil.getInstance().searchAll()) AutoBeanSqlUtil.getInstance().delByID(bean.getAutoID());
        menu(main, "恢复数据(本地)");
        clickText(decor(dialog()), files[0].getName());
        assertEquals("数据恢复成功", ShadowToast.getTextOfLatestToast());
        // The adapter count is checked, not the store, so the list must have reloaded after the
        // restore.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    private static void menu(MainActivity main, String item) {
        main.findViewById(R.id.top_setting).performClick();
        clickText(decor(dialog()), item);
    }
}
