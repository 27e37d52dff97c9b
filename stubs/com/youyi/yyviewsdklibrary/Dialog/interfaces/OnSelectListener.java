// Stand-in for the youyi view SDK's list-selection callback.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String item);
}
