/*
 * Shows the stored automations as a list that can be reordered by long-press drag, and handles the
 * toolbar and per-row actions: create, record, scan, back up, restore, sort, run, edit, copy,
 * share, shortcut and delete. onCreateView binds the views and registers with EventBus. onResume
 * and each ChangeAutoBean event reload all rows from AutoBeanSqlUtil in showListView and build a
 * fresh AutoAdapter, while checkMethod toggles the permission tip banner. Row actions either write
 * to the database and reload, or post a DoAutoBean event for another subscriber to run. Several
 * features are gated on YYPaySDK.getVip, non-members are capped at eight automations, and the
 * EventBus registration is undone in onDestroyView.
 */
package com.alvenor.mlxiaomingclick.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alvenor.mlxiaomingclick.AD.MyApp;
import com.alvenor.mlxiaomingclick.AD.OnBasicListener;
import com.alvenor.mlxiaomingclick.Action.Enum.ExecuteType;
import com.alvenor.mlxiaomingclick.Action.Method.AutoUtils;
import com.alvenor.mlxiaomingclick.Action.RecordSDK;
import com.alvenor.mlxiaomingclick.Activity.AutoSettingActivity;
import com.alvenor.mlxiaomingclick.Activity.LogListActivity;
import com.alvenor.mlxiaomingclick.Activity.PermissionActivity;
import com.alvenor.mlxiaomingclick.Bean.ChangeAutoBean;
import com.alvenor.mlxiaomingclick.Bean.DoAutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.ActionBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBean;
import com.alvenor.mlxiaomingclick.Bean.SQL.AutoBeanSqlUtil;
import com.alvenor.mlxiaomingclick.Float.FloatManager;
import com.alvenor.mlxiaomingclick.Float.FloatType;
import com.alvenor.mlxiaomingclick.R;
import com.alvenor.mlxiaomingclick.Share.SaveDataUtils;
import com.alvenor.mlxiaomingclick.Share.ShareSDKPro;
import com.alvenor.mlxiaomingclick.Share.ZxingUtils;
import com.alvenor.mlxiaomingclick.Util.ActivityUtil;
import com.alvenor.mlxiaomingclick.Util.DataUtil;
import com.alvenor.mlxiaomingclick.Util.DpUtil;
import com.alvenor.mlxiaomingclick.Util.EditDialogUtil;
import com.alvenor.mlxiaomingclick.Util.LayoutDialogUtil;
import com.alvenor.mlxiaomingclick.Util.LogUtil;
import com.alvenor.mlxiaomingclick.Util.NoticUtil;
import com.alvenor.mlxiaomingclick.Util.ShortCutUtils;
import com.alvenor.mlxiaomingclick.Util.TimeUtils;
import com.alvenor.mlxiaomingclick.wxapi.YYPaySDK;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionAsSDK;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.xiaoyi.intentsdklibrary.SDK.Action.AsconnectBean;
import com.alvenor.mlxiaomingclick.Util.MathUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so the toolbar icons, the add button and the permission banner
 * all go through one switch in onClick.
 */
public class AutoFragment extends Fragment implements View.OnClickListener {
/**
 * Tag passed to LogUtil when showListView dumps the loaded rows.
 */
private static final String TAG="AutoFragment";
    /**
     * Context used for dialogs, SDK calls and row inflation. It comes from the one-argument
     * constructor or, failing that, the host Activity in onCreateView. The desktop-shortcut path
     * casts it to Activity, so it must be one there.
     */
    private Context mContext;
    /**
     * Host activity captured in onAttach and handed out by getMyActivity.
     */
    private Activity mActivity;

    /**
     * Empty constructor the framework uses to re-create the fragment; mContext then stays null
     * until onCreateView fills it in.
     */
    public AutoFragment() {
    }

    public AutoFragment(Context context) {
        // A fragment the system restores through the no-argument constructor takes its Activity
        // as mContext in onCreateView.
        this.mContext = context;
    }

    //获取父级的Activity
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    /**
     * Returns null until onAttach has run.
     */
    public Activity getMyActivity() {
        return mActivity;
    }

    private TextView mIdtt;
    private LinearLayout mIdPermissionDialogLayout;
    private LinearLayout mIdTipLayout;
    private TextView mIdAddBt;
    private TextView mIdDetail;
    private LinearLayout mIdEmptyLayout;
    private SwipeMenuRecyclerView mRecyclerView;
    private ImageView mTopAdd;
    private ImageView mTopRecord;
    private ImageView mTopSetting;
    private ImageView mTopSort;
    private LinearLayout mIdTopMenu;
    /**
     * Rows last loaded by showListView. The same list object is passed to AutoAdapter, so the
     * swaps in sortData reorder this list as well.
     */
    private List<AutoBean> mAutoDataList;
    /**
     * Replaced by a new adapter on every showListView call; the drag listener looks it up at drag
     * time, so it always sorts the current one.
     */
    private AutoAdapter mAutoAdapter;
    /**
     * Search text highlighted in red in row names. It is private and set only in
     * AutoAdapter.setData, so names stay plain while it is null or empty.
     */
    private String mSearchName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment was re-created through the empty constructor, the host Activity
        // becomes the context.
        if (mContext == null) mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_auto, null);
        // The guard keeps a second register call from throwing when the view is created again on
        // an instance that is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mIdtt = view.findViewById(R.id.idtt);
        mIdPermissionDialogLayout = view.findViewById(R.id.id_permission_dialog_layout);
        mIdTipLayout = view.findViewById(R.id.id_tip_layout);
        mIdAddBt = view.findViewById(R.id.id_add_bt);
        mIdDetail = view.findViewById(R.id.id_detail);
        mIdEmptyLayout = view.findViewById(R.id.id_empty_layout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mTopAdd = view.findViewById(R.id.top_add);
        mTopRecord = view.findViewById(R.id.top_record);
        mTopSetting = view.findViewById(R.id.top_setting);
        mTopSort = view.findViewById(R.id.top_sort);
        mIdTopMenu = view.findViewById(R.id.id_top_menu);


        // All six clickable views route to onClick, which switches on the view id.
        mIdPermissionDialogLayout.setOnClickListener(this);
        mIdAddBt.setOnClickListener(this);
        mTopAdd.setOnClickListener(this);
        mTopRecord.setOnClickListener(this);
        mTopSetting.setOnClickListener(this);
        mTopSort.setOnClickListener(this);


        // setDrag only installs listeners. Its move listener reads mAutoAdapter when a drag
        // happens, so the adapter that showListView sets later in onResume is the one that gets
        // sorted.
        setDrag();
        // A transparent 10 dp decoration in both directions leaves a gap between cards. The dp
        // values are converted to pixels with the application context.
        DefaultItemDecoration mDecoration = new DefaultItemDecoration(getResources().getColor(R.color.transparent),
                DpUtil.dip2px(MyApp.getContext(), 10),
                DpUtil.dip2px(MyApp.getContext(), 10),
                99);
        mRecyclerView.addItemDecoration(mDecoration);
        // A grid with a single column lays the rows out as a vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        mRecyclerView.setFocusable(false);
        return view;
    }

    /**
     * Restores automations from a backup file. Non-members see only the VIP prompt. Members go
     * through the storage permission and then a file picker, and the content of the chosen file is
     * passed to SaveDataUtils.unZipAutoBeanList. A denied permission ends without a message, and a
     * picker failure shows the picker's own message.
     */
    private void backFileMethod() {
        if (!YYPaySDK.getVip(MyApp.getContext())) {
            YYPaySDK.checkVIP(mContext, "此功能需要会员才可以支持哦！");
            return;
        }
        YYPerUtils.sdThree(mContext, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    // Only the first returned path is read.
                    YYPickSDK.getInstance(AutoFragment.this.mContext).choseFile("ycch", 1, true, new YYPickSDK.OnPickListener() {
                        @Override
                        public void result(boolean isSuccess, String msg, List<String> pathList) {
                            if (isSuccess) {
                                // A successful pick with a null or empty path list does nothing
                                // and shows no toast.
                                if (pathList != null && pathList.size() > 0) {
                                    String path = pathList.get(0);
                                    String zipData = SaveDataUtils.getFileContent(path);
                                    SaveDataUtils.getInstance().unZipAutoBeanList(zipData, new OnBasicListener() {
                                        @Override
                                        public void result(boolean isSuccess, String msg) {
                                            if (isSuccess) {
                                                ToastUtil.success("数据恢复成功");
                                            } else {
                                                ToastUtil.err("数据恢复失败");
                                            }
                                        }
                                    });
                                }
                            } else {
                                ToastUtil.err(msg);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Backs up all automations. After the VIP check and the storage permission, a folder picker
     * runs, and zipFileData writes into the chosen folder.
     */
    private void saveFileMethod() {
        if (!YYPaySDK.getVip(MyApp.getContext())) {
            YYPaySDK.checkVIP(mContext, "此功能需要会员才可以支持哦！");
            return;
        }
        YYPerUtils.sdThree(mContext, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    YYPickSDK.getInstance(AutoFragment.this.mContext).choseFolder(new YYPickSDK.OnFolderListener() {
                        @Override
                        public void result(boolean isSuccess, String msg, String folderPath) {
                            if (isSuccess) {
                                zipFileData(folderPath);
                            } else {
                                ToastUtil.err(msg);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Reads every stored AutoBean and passes them to SaveDataUtils.zipAutoBeanList. The file name
     * is a fixed prefix followed by TimeUtils.createZfbPayID(). On success the toast shows the msg
     * returned by the zip helper. An exception from the query or the zip call is caught and
     * reported as a failed backup.
     */
    private void zipFileData(String folderPath) {
        try {
            List<AutoBean> list = AutoBeanSqlUtil.getInstance().searchAll();
            SaveDataUtils.getInstance().zipAutoBeanList(folderPath, "小明连点器备份文件" + TimeUtils.createZfbPayID(), list, new OnBasicListener() {
                @Override
                public void result(boolean isSuccess, String msg) {
                    if (isSuccess) {
                        ToastUtil.success("备份成功：" + msg);
                    } else {
                        ToastUtil.err("备份失败！");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("备份失败！");
        }
    }


    /**
     * Sets up long-press drag reordering with swipe-to-dismiss turned off. Reordering happens only
     * in onItemMove, which hands each move to AutoAdapter.sortData.
     */
    private void setDrag() {
        // 设置右侧菜单。
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setText(R.string.rm);
                deleteItem.setWidth(120);
                deleteItem.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setTextColor(Color.WHITE);
                rightMenu.addMenuItem(deleteItem);
            }
        };

        // 菜单点击监听。
        SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // Dismiss the menu.
                menuBridge.closeMenu();
            }
        };
        // Swiping is off, so onItemDismiss below is not reached by a swipe gesture.
        mRecyclerView.setItemViewSwipeEnabled(false);
        mRecyclerView.setLongPressDragEnabled(true);
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Adapter positions of the dragged row and the row it is over. Each callback swaps
                // only these two rows, and returning true reports the move as accepted.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                mAutoAdapter.sortData(fromPosition, toPosition);
                return true;
            }

            @Override // Called when an item has been dismissed by a swipe.
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        };

        mRecyclerView.setLongPressDragEnabled(true);
        mRecyclerView.setOnItemMoveListener(mItemMoveListener); // 监听拖拽，更新UI。
        mRecyclerView.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            }
        });
    }


    /**
     * Binds AutoBean rows. It is an inner class, so it reads mContext and mSearchName, uses the
     * fragment's getString, and calls showMoreDialog and showDialog directly.
     */
    public class AutoAdapter extends RecyclerView.Adapter {
        /**
         * When built by showListView this is the fragment's mAutoDataList itself, and sortData
         * changes it in place.
         */
        private List<AutoBean> mList;

        public AutoAdapter(List<AutoBean> list) {
            this.mList = list;
        }

        private class AutoViewHolder extends RecyclerView.ViewHolder {

            RoundedImageView autoImg;
            TextView name;
            TextView repeat;
            TextView time;
            TextView detail;
            ImageView asImg;
            ImageView btMore;
            SwitchCompat btSwitch;

            /**
             * Looks up every row widget once, so binding a recycled row does no further view
             * searches.
             */
            public AutoViewHolder(View view) {
                super(view);
                autoImg = view.findViewById(R.id.id_img);
                name = view.findViewById(R.id.id_name);
                repeat = view.findViewById(R.id.id_repeat);
                time = view.findViewById(R.id.id_time);
                detail = view.findViewById(R.id.id_detail);
                asImg = view.findViewById(R.id.id_as);
                btMore = view.findViewById(R.id.id_auto_more);
                btSwitch = view.findViewById(R.id.id_switch);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the inflater does not apply the item root's layout
            // params.
            return new AutoViewHolder(View.inflate(mContext, R.layout.item_auto, null));
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AutoViewHolder viewHolder = (AutoViewHolder) holder;
            AutoBean bean = mList.get(position);
            if (AutoUtils.hasAs(bean)) {//判断是否需要无障碍服务
                viewHolder.asImg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.asImg.setVisibility(View.GONE);
            }
            String mainName = bean.getAutoName();//总的名称
            // The execute type chooses both the cover image and whether the row gets an enable
            // switch.
            ExecuteType executeType = AutoUtils.getExecuteType(bean);
            Glide.with(AutoFragment.this.mContext).load(executeType.getImg()).into(viewHolder.autoImg);//设置封面
            // Click-type automations get no switch. Every other type shows one that mirrors and
            // edits isEnable.
            switch (executeType) {
                case click://点击
                    viewHolder.btSwitch.setVisibility(View.GONE);
                    break;
                default:
                    viewHolder.btSwitch.setVisibility(View.VISIBLE);
                    viewHolder.btSwitch.setOnCheckedChangeListener(null);//复用的行先去掉上一条的监听
                    // setChecked runs while no listener is attached, so restoring the checked
                    // state of a recycled row does not write to the database.
                    if (bean.getIsEnable()) {
                        viewHolder.btSwitch.setChecked(true);
                    } else {
                        viewHolder.btSwitch.setChecked(false);
                    }
                    // A toggle saves the whole bean through AutoBeanSqlUtil.add. No reload
                    // follows, because the switch already shows the new state.
                    viewHolder.btSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            bean.setIsEnable(isChecked);
                            AutoBeanSqlUtil.getInstance().add(bean);
                        }
                    });
                    break;
            }
            // With a search term, each literal, case-sensitive occurrence in the name is wrapped
            // in a red font tag and rendered as HTML. For example, the term "ab" in "abcab" gives
            // two red "ab" runs around a plain "c".
            if (TextUtils.isEmpty(mSearchName)) {
                viewHolder.name.setText(mainName);
            } else {
                String str = mainName.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>");
                viewHolder.name.setText(Html.fromHtml(str));
            }


            // A repeatNum of 0 is shown as 1, -1 shows the R.string.wx text, and any other value
            // is printed as is. A value of 5 gives the r_tt prefix, "5" and the ts suffix.
            int repeat = bean.getRepeatNum();
            if (repeat == 0) {
                repeat = 1;
            }
            viewHolder.repeat.setText(getString(R.string.r_tt) + (repeat == -1 ? getString(R.string.wx) : (repeat + "")) + getString(R.string.ts));
            // A null action list is counted as zero steps.
            List<ActionBean> actionList = bean.getActionList();
            if (actionList == null) {
                actionList = new ArrayList<>();
            }
            viewHolder.detail.setText(getString(R.string.ct) + actionList.size() + getString(R.string.ps));
            // Shows the stored createTime string as is, after the cr_t label.
            viewHolder.time.setText(getString(R.string.cr_t) + bean.getCreateTime());
            viewHolder.btMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreDialog(bean);
                }
            });

            // A tap asks for confirmation and then runs the automation through the "execute"
            // branch of showDialog. A long press opens the editor directly.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(getString(R.string.t02), "您是否要执行：" + mainName, "execute", bean);
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Passes this automation's id and name, where the add buttons pass empty
                    // strings.
                    AutoUtils.gotAddActionActivity(mContext, bean.getAutoID(), bean.getAutoName());
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows.
            return mList == null ? 0 : mList.size();
        }


        /**
         * Swaps the two rows, animates the move, then renumbers every row so the top row has the
         * highest sortNum. With three rows, indices 0, 1 and 2 get 4, 3 and 2. All rows are then
         * written back through addList, so the stored order follows each drag step. Any exception,
         * such as a position outside the list, is caught and printed.
         */
        public void sortData(int from, int target) {
            try {
                Collections.swap(mList, from, target);
                // The move is announced right after the swap, before any database work, so the row
                // follows the finger at once.
                notifyItemMoved(from, target);

                for (int i = 0; i < mList.size(); i++) {
                    int sortNum = mList.size() - i + 1;
                    AutoBean item = mList.get(i);
                    item.setSortNum(sortNum);
                }
                AutoBeanSqlUtil.getInstance().addList(mList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Replaces the adapter's list and the search term and redraws all rows. It changes neither
         * the fragment's mAutoDataList nor the empty-state view.
         */
        public void setData(List<AutoBean> list, String name) {
            this.mList = list;
            mSearchName = name;
            notifyDataSetChanged();
        }
    }

    /**
     * Each return to the fragment re-checks the permissions and reloads the rows, so changes made
     * in other screens appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkMethod();
        showListView();
    }


    /**
     * Posted after automation data changes. It runs on the main thread because showListView
     * touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeAutoBean bean) {
        showListView();
    }


    /**
     * Any accessibility connect or disconnect event re-evaluates the tip banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AsconnectBean bean) {
        if (bean.isConnect()) {
            checkMethod();
        } else {
            checkMethod();
        }
    }


    /**
     * Hides the tip banner only when all four are granted: the accessibility service, the overlay
     * permission, the background overlay permission and the notification listener. Otherwise the
     * banner shows. The null checks let it run before the views exist, and an exception from a
     * check is printed and leaves the banner as it was.
     */
    public void checkMethod() {
        try {
            boolean isAs = ActionAsSDK.getInstance().checkAs(MyApp.getContext());
            boolean showwin = YYPerUtils.hasOp();
            boolean showwinbg = YYPerUtils.hasBgOp();
            boolean listener = NoticUtil.notificationListenerEnable(MyApp.getContext());
            if (isAs && showwin && listener && showwinbg) {
                if (mIdTipLayout != null) {
                    mIdTipLayout.setVisibility(View.GONE);
                }
            } else {
                if (mIdTipLayout != null) {
                    mIdTipLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the intent for PermissionActivity started from onClick.
     */
    private Intent mIntent;


    /**
     * Reloads every automation from the database and builds a fresh adapter on each call, so rows
     * appear in the order searchAll returns them. The empty layout shows when there are no rows,
     * and the whole list is logged as JSON.
     */
    public void showListView() {
          mAutoDataList = AutoBeanSqlUtil.getInstance().searchAll();
        // Relies on searchAll returning a list, possibly empty.
        if (mAutoDataList.size() == 0) {
            mIdEmptyLayout.setVisibility(View.VISIBLE);
        }else{
            mIdEmptyLayout.setVisibility(View.GONE);
        }

        LogUtil.d(TAG,"自动化列表："+new Gson().toJson(mAutoDataList));

        mAutoAdapter = new AutoAdapter(mAutoDataList);
        mRecyclerView.setAdapter(mAutoAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);


    }


    /**
     * Opens a dialog for the X and Y offsets used when recording. Each keystroke is parsed and
     * stored immediately, so edits persist even when the user cancels. Confirm closes the dialog
     * and starts recording for members.
     */
    private void showRecord() {
        Dialog dialog = LayoutDialogUtil.createDailog(mContext, R.layout.dialog_xy_record);
        EditText xEdit = dialog.findViewById(R.id.offset_x);
        EditText yEdit = dialog.findViewById(R.id.offset_y);
        // Fields start from the stored offsets, shown as plain integers.
        xEdit.setText("" + DataUtil.getRecordOffSetX(mContext));
        yEdit.setText("" + DataUtil.getRecordOffSetY(mContext));
        xEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // If MathUtils.parseInt throws for the current text, the exception is printed
                    // and the offset stored before stays.
                    int mX = MathUtils.parseInt(s.toString());
                    DataUtil.setRecordOffSetX(mContext, mX);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        yEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    int mY = MathUtils.parseInt(s.toString());
                    DataUtil.setRecordOffSetY(mContext, mY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextView tv_sure = dialog.findViewById(R.id.tv_sure);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the VIP check, so a non-member sees only the VIP
                // prompt.
                dialog.dismiss();

                if (YYPaySDK.getVip(MyApp.getContext())) {
                    recordMethod();
                } else {
                    YYPaySDK.checkVIP(mContext, "此功能需要会员才可以支持哦！");
                }
            }
        });
    }

    /**
     * Recording needs the accessibility service; without it a tip dialog shows instead. A request
     * made while RecordSDK.mIsRecord is set is refused with a warning. Otherwise FloatManager
     * shows the record float.
     */
    private void recordMethod() {
        try {
            boolean isAs = ActionAsSDK.getInstance().checkAs(MyApp.getContext());
            if (!isAs) {//如果不启动的话
                LayoutDialogUtil.showAsTipDialog(mContext);
            } else {
                if (RecordSDK.mIsRecord) {
                    ToastUtil.warning("已经中录制中");
                    return;
                }
                FloatManager.setFloat(FloatType.record,true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Offers two sources for a QR code, the camera or the album, each behind its own permission
     * request. A non-empty decoded string goes to ZxingUtils.reslove, and an empty result shows an
     * error toast.
     */
    private void zxingMethod() {
        List<EditDialogUtil.MenuBean> list = new ArrayList<>();
        list.add(new EditDialogUtil.MenuBean(R.drawable.chose_camera, "拍照扫描"));
        list.add(new EditDialogUtil.MenuBean(R.drawable.chose_pic, "选择相册"));
        EditDialogUtil.getInstance().buttomMenuDialog(mContext, list, new EditDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int which) {
                switch (which) {
                    case 0://拍照扫描
                        YYPerUtils.cameraThree(mContext, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
                            @Override
                            public void result(boolean isSuccess, String msg) {
                                if (isSuccess) {
                                    ZxingSdk.getInstance(MyApp.getContext()).startScan(true, new ZxingSdk.OnZxingResultListener() {
                                        @Override
                                        public void result(String zxing) {
                                            if (!TextUtils.isEmpty(zxing)) {
                                                ZxingUtils.getInstance().reslove(mContext, zxing);
                                            } else {
                                                ToastUtil.err("二维码识别失败!");
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case 1://选择相册
                        YYPerUtils.sdMIThree(mContext, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等",
                                new OnPerListener() {
                                    @Override
                                    public void result(boolean isSuccess, String msg) {
                                        if (isSuccess) {
                                            YYChoseSDK.getInstance(AutoFragment.this.mContext).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                                @Override
                                                public void onResult(ArrayList<Photo> photos, boolean b) {
                                                    // One picture is requested and cropped to a square,
                                                    // then the bitmap is decoded directly. A failed crop
                                                    // ends without a message.
                                                    String imgPath = photos.get(0).path;
                                                    YYCutSDK.getInstance(AutoFragment.this.mContext).cut(imgPath, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                                                        @Override
                                                        public void result(boolean isSuccess, String msg, Bitmap bitmap) {
                                                            if (isSuccess) {
                                                                String zxing = ZxingSdk.resloveBtimap(bitmap);
                                                                if (!TextUtils.isEmpty(zxing)) {
                                                                    ZxingUtils.getInstance().reslove(mContext, zxing);
                                                                } else {
                                                                    ToastUtil.err("二维码识别失败!");
                                                                }
                                                            }
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                        }
                                    }
                                });
                        break;

                }
            }
        });
    }

    /**
     * Dispatches the clickable views by id; id_add_bt and top_add share the same add path.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.id_permission_dialog_layout:
                mIntent = new Intent(mContext, PermissionActivity.class);
                startActivity(mIntent);
                break;
            case R.id.id_add_bt:
            case R.id.top_add:
                // Non-members may add until eight automations exist. With 7 stored, the editor
                // opens; with 8, the VIP prompt shows. The count is read fresh from the database
                // on each tap.
                if (YYPaySDK.getVip(MyApp.getContext())) {
                    AutoUtils.gotAddActionActivity(mContext, "", "");
                } else {
                    List<AutoBean> autoDataList = AutoBeanSqlUtil.getInstance().searchAll();
                    if (autoDataList.size() >= 8) {
                        YYPaySDK.checkVIP(mContext, "非会员最多只能添加8个自动化哦！");
                    } else {
                        AutoUtils.gotAddActionActivity(mContext, "", "");
                    }
                }
                break;
            case R.id.top_record://录制xy
                showRecord();
                break;
            case R.id.top_setting://设置
                // Menu positions map to the cases below by index, so reordering this array means
                // reordering the cases.
                String[] menu = {"扫一扫", "执行日志", "系统设置", "备份数据(本地)", "恢复数据(本地)"};
                YYSDK.getInstance().showPopup(mContext, menu, null, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String item) {
                        switch (position) {
                            case 0://扫一扫
                                zxingMethod();
                                break;
                            case 1://执行日志
                                ActivityUtil.skipActivity(AutoFragment.this.mContext, LogListActivity.class);
                                break;
                            case 2://系统设置
                                ActivityUtil.skipActivity(AutoFragment.this.mContext, AutoSettingActivity.class);
                                break;
                            case 3: //备份数据
                                saveFileMethod();
                                break;
                            case 4: //恢复数据
                                backFileMethod();
                                break;
                        }
                    }
                });
                break;
            case R.id.top_sort://排序setAutoSortNum
                // The chosen index, 0 to 3 in the order of these labels, is stored as the sort
                // type and the list then reloads.
                String[] menus = {"按时间正序", "按时间倒序", "按名称正序", "按名称倒序"};
                YYSDK.getInstance().showPopup(mContext, menus, null, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String item) {
                        DataUtil.setAutoSortNum(MyApp.getContext(), position);//设置排序类型
                        showListView();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Bottom menu for one row. The tapped index selects the case below, so the list order and the
     * case numbers must stay aligned. Copying has the same eight-automation limit as adding, and
     * QR sharing is for members only.
     */
    private void showMoreDialog(AutoBean bean) {
        List<EditDialogUtil.MenuBean> list = new ArrayList<>();
        list.add(new EditDialogUtil.MenuBean(R.drawable.play_auto, "执行动作"));
        list.add(new EditDialogUtil.MenuBean(R.drawable.edit_time, "重新编辑"));
        list.add(new EditDialogUtil.MenuBean(R.drawable.copy, "复制自动化"));
        list.add(new EditDialogUtil.MenuBean(R.drawable.zxing, "分享二维码"));
        list.add(new EditDialogUtil.MenuBean(R.drawable.shortcut, "发送到桌面"));
        list.add(new EditDialogUtil.MenuBean(R.drawable.del, "删除自动化"));
        EditDialogUtil.getInstance().buttomMenuDialog(mContext, list, new EditDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int which) {
                switch (which) {
                    case 0://执行动作
                        executeAuto(bean);
                        break;
                    case 1://重新编辑
                        AutoUtils.gotAddActionActivity(mContext, bean.getAutoID(), bean.getAutoName());
                        break;
                    case 2://复制自动化
                        if (YYPaySDK.getVip(MyApp.getContext())) {
                            copyAuto(bean);
                        } else {
                            List<AutoBean> autoDataList = AutoBeanSqlUtil.getInstance().searchAll();
                            if (autoDataList.size() >= 8) {
                                YYPaySDK.checkVIP(mContext, "非会员最多只能添加8个自动化哦！");
                            } else {
                                copyAuto(bean);
                            }
                        }

                        break;
                    case 3://分享二维码
                        if (YYPaySDK.getVip(MyApp.getContext())) {
                            showZxing(bean);
                        } else {
                            YYPaySDK.checkVIP(mContext, "此功能需要会员才可以支持哦！");
                        }
                        break;
                    case 4://发送到桌面
                        // On confirm, a launcher shortcut is added with this automation's name and
                        // id, which needs mContext to be an Activity. The other choice opens the
                        // app's own settings page.
                        String tip = "请确认已开启以下权限:\n" +
                                "应用管理>权限管理>桌面快捷方式";
                        LayoutDialogUtil.showSureDialog(mContext, false, "温馨提示", tip, true, false, "前往开启", "我已开启", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure) {
                                    ShortCutUtils.addShortcut((Activity) mContext, bean.getAutoName(), bean.getAutoID());
                                } else {
                                    ActionNormalSDK.getInstance().gotoSelfSetting(MyApp.getContext());
                                }
                            }
                        });

                        break;
                    case 5://删除选项
                        // Deletion runs only after confirmation, through the "del" branch of
                        // showDialog.
                        showDialog(getString(R.string.dl_tip), getString(R.string.ss_d), "del", bean);
                        break;

                }
            }
        });


    }


    /**
     * Uploads this single automation as a one-item list of type "auto", then shows a QR code for
     * the returned url. The loading dialog is hidden on both outcomes before the result is
     * handled.
     */
    private void showZxing(AutoBean bean) { //显示二维码
        LoadingDialog.show(mContext, LoadingDialog.DialogType.CENTER, true, "");
        List<AutoBean> list = new ArrayList<>();
        list.add(bean);
        ShareSDKPro.getInstance().uploadAutoList(mContext, list, "auto", new ShareSDKPro.OnUploadListener() {
            @Override
            public void result(boolean isSuccess, String msg, String url) {
                LoadingDialog.hidden();
                if (isSuccess) {
                    AutoUtils.showAutoZxing(mContext, bean.getAutoName(), bean.getAutoName(), "auto", url);
                } else {
                    ToastUtil.warning(msg);
                }
            }
        });
    }

    private Dialog mDialog;
    private int mHours_01;
    private int mMinute_01;
    private int mSecond_01;

    /**
     * Makes a deep copy through a Gson round trip, so the copy shares no nested objects such as
     * the action list with the original. The database id is cleared and a new autoID assigned
     * before add stores the copy, and the list then reloads to show it.
     */
    private void copyAuto(AutoBean bean) {
        String id = TimeUtils.createAutoID();
        String json = new Gson().toJson(bean);
        AutoBean copyBean = new Gson().fromJson(json, AutoBean.class);
        copyBean.setId(null);
        copyBean.setAutoID(id);
        AutoBeanSqlUtil.getInstance().add(copyBean);
        ToastUtil.success(mContext.getString(R.string.cpsy));
        showListView();
    }


    /**
     * Confirmation dialog whose flag string picks the action once the user agrees; cancelling does
     * nothing. Each flag must match a case label exactly.
     */
    private void showDialog(String title, String msg, String flag, AutoBean bean) {
        LayoutDialogUtil.showSureDialog(mContext, false, title, msg, true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isSure) {
                if (isSure) {
                    switch (flag) {
                        case "execute":
                            executeAuto(bean);
                            break;
                        case "del":
                            // A row whose autoID is null, or the literal text "null", is deleted
                            // by name; all other rows are deleted by autoID.
                            if (bean.getAutoID() == null) {
                                AutoBeanSqlUtil.getInstance().delByName(bean.getAutoName());
                            } else if (bean.getAutoID().equals("null")) {
                                AutoBeanSqlUtil.getInstance().delByName(bean.getAutoName());
                            } else {
                                AutoBeanSqlUtil.getInstance().delByID(bean.getAutoID());
                            }
                            showListView();
                            break;
                        case "close"://关闭
                            // "close" and "open" re-read the stored row by autoID and change only
                            // isEnable, so the write keeps the stored fields rather than the
                            // fields of the row object. A row that is not found is skipped, and
                            // the list reloads either way.
                            AutoBean autoBean = AutoBeanSqlUtil.getInstance().searchByID(bean.getAutoID());
                            if (autoBean != null) {
                                autoBean.setIsEnable(false);
                                AutoBeanSqlUtil.getInstance().add(autoBean);
                            }
                            showListView();
                            break;
                        case "open"://开启
                            AutoBean storedBean = AutoBeanSqlUtil.getInstance().searchByID(bean.getAutoID());
                            if (storedBean != null) {
                                storedBean.setIsEnable(true);
                                AutoBeanSqlUtil.getInstance().add(storedBean);
                            }
                            bean.setIsEnable(true);
                            showListView();
                            break;

                    }
                }
            }
        });
    }

    /**
     * Posts a DoAutoBean with 101 for the subscriber that runs automations. An automation that
     * needs the accessibility service is posted only while the service is connected; otherwise the
     * tip dialog shows.
     */
    private void executeAuto(AutoBean bean) {
        if (AutoUtils.hasAs(bean)) {
            boolean isAs = ActionAsSDK.getInstance().checkAs(MyApp.getContext());
            if (isAs) {
                EventBus.getDefault().post(new DoAutoBean(101, bean, null, 0));
            } else {
                LayoutDialogUtil.showAsTipDialog(mContext);
            }
        } else {
            EventBus.getDefault().post(new DoAutoBean(101, bean, null, 0));
        }
    }

    /**
     * Unregisters in step with the registration in onCreateView, so events no longer reach this
     * fragment and reload a view that is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
