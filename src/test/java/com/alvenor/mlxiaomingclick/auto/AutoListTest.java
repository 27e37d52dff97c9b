/*
 * Checks how the main list binds stored automations. A row shows name, repeat text, action count
 * and creation time, plus a mark view and a picture that is filled in later. The empty layout
 * appears once the store is empty. Each change to the store is announced by posting ChangeAutoBean
 * on the default EventBus, after which the list is read again.
 */
package com.alvenor.mlxiaomingclick.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alvenor.mlxiaomingclick.AppTest;
import com.alvenor.mlxiaomingclick.Activity.MainActivity;
import com.alvenor.mlxiaomingclick.Bean.ChangeAutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AutoListTest extends AppTest {

    @Test
    public void rowsShowPictureNameRepeatCountTimeAndMarkElseTheEmptyView() throws Exception {
        MainActivity activity = startMain();
        AutoBean endless = AutoBeanSqlUtil.getInstance().searchAll().get(1);
        // Re-adding the changed second bean with repeat -1 makes its row read as repeating without
        // limit, while the first row keeps repeating 3 times.
        endless.setRepeatNum(-1);
        AutoBeanSqlUtil.getInstance().add(endless);
        EventBus.getDefault().post(new ChangeAutoBean());
        RecyclerView list = layout(activity.findViewById(R.id.recyclerView));
        List<String> first = new ArrayList<>();
        texts(list.getChildAt(0), first);
        // The message prints all of the row's texts, so a wrong count shows what the row held.
        assertEquals(first.toString(), 4, first.size());
        assertEquals("点击示例", first.get(0));
        assertEquals("重复3次", first.get(1));
        assertEquals("共2个动作", first.get(2));
        assertTrue(first.get(3).startsWith("创建时间："));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.id_as).getVisibility());
        ImageView picture = list.getChildAt(0).findViewById(R.id.id_img);
        // The picture is not set during binding, so waitFor polls until a drawable arrives before
        // it is asserted.
        waitFor(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());
        List<String> second = new ArrayList<>();
        texts(list.getChildAt(1), second);
        assertEquals("重复无限次", second.get(1));
        // The mark view is shown on the first row and gone on the second.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.id_as).getVisibility());

        for (AutoBean bean : AutoBeanSqlUtil.getInstance().searchAll()) AutoBeanSqlUtil.getInstance().delByID(bean.getAutoID());
        EventBus.getDefault().post(new ChangeAutoBean());
        // Deleting every automation and posting the event switches the screen to the empty layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty_layout).getVisibility());
    }
}
