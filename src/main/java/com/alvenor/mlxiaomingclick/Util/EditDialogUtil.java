/*
 * Fills dialog list views with icon-and-label menu rows. buttomMenuDialog opens a bottom dialog
 * through LayoutDialogUtil and hides its title. setMenuList, also used by
 * LayoutDialogUtil.showAutoList, binds a MenuBean list to the dialog's ListView and reports the
 * tapped position. The dialog has already been shown when the rows are bound.
 */
package com.alvenor.mlxiaomingclick.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvenor.mlxiaomingclick.R;

import java.util.List;

public class EditDialogUtil {
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    //底部菜单
    public void buttomMenuDialog(Context context, List<MenuBean> list, OnMenuClickListener listener) {
        Dialog dialog = LayoutDialogUtil.createDailog(context, R.layout.dialog_list);
        dialog.findViewById(R.id.id_title).setVisibility(View.GONE);
        setMenuList(dialog, list, listener);
    }

    /**
     * Package-private so LayoutDialogUtil can reuse it; the layout must contain id_listview and
     * tv_cancel.
     */
    static void setMenuList(Dialog dialog, List<MenuBean> list, OnMenuClickListener listener) {
        ListView listView = dialog.findViewById(R.id.id_listview);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Reads the caller's list directly; the list is not copied.
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, and the image and text are set every time so no stale
                // content remains.
                View view = convertView != null ? convertView : View.inflate(dialog.getContext(), R.layout.item_menu, null);
                ((ImageView) view.findViewById(R.id.id_img)).setImageResource(list.get(position).getImg());
                ((TextView) view.findViewById(R.id.id_name)).setText(list.get(position).getName());
                return view;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Dismisses before calling back and passes the row position, which indexes the list
            // given in.
            dialog.dismiss();
            listener.click(position);
        });
        // Cancel closes the dialog without calling the listener.
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
    }

    public static class MenuBean {
        private int img;
        private String name;

        public MenuBean(int img, String name) {
            this.img = img;
            this.name = name;
        }

        public int getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnMenuClickListener {
        void click(int which);
    }
}
