// Stand-in for the float-window library's window handle.
package com.yhao.floatwindow;

import android.view.View;

public interface IFloatWindow {
    void show();

    void hide();

    boolean isShowing();

    View getView();

    void updateSize(int width, int height);
}
