// Stand-in for the intent SDK's view picker: a tap on the overlay shows and reports its x,y.
package com.xiaoyi.intentsdklibrary.SDK.FloatView;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.xiaoyi.intentsdklibrary.Bean.ViewBean;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class NoteInfoViewSDK extends BaseFloatView {
    private static final NoteInfoViewSDK ourInstance = new NoteInfoViewSDK();
    private OnChoseViewListener mListener;

    public static NoteInfoViewSDK getInstance() {
        return ourInstance;
    }

    @Override
    protected View createView(Context context) {
        TextView tv = tipText(context);
        tv.setText("点击屏幕上要查看的位置");
        tv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hide();
                    String xy = (int) event.getRawX() + "," + (int) event.getRawY();
                    ToastUtil.info(xy);
                    if (mListener != null) mListener.result(new ViewBean(), xy);
                }
                return true;
            }
        });
        return tv;
    }

    public void chose(Context context, FindViewType type, OnChoseViewListener listener) {
        mListener = listener;
        showAt(context, 0, 0, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true, 0);
    }

    public enum FindViewType {
        ALL
    }

    public interface OnChoseViewListener {
        void result(ViewBean viewBean, String xy);
    }
}
