// Stand-in for the youyi screen-record library's event asking to show the main screen.
package com.youyi.yyscreencutlibrary;

public class ShowMainActivity {
}
